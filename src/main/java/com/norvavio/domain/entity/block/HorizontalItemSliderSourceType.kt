package com.norvavio.domain.entity.block

enum class HorizontalItemSliderSourceType(val sourceName: String) {
    ChannelsLives("channelslives"),
    Channels("channels"),
    ContinueWatch("continuewatches"),
    Explore("exploreitems"),
    Actors("actors"),
    Videos("videos"),
    LatestVideos("latestvideos"),
    SelectedVideos("selectedvideos"),
    Clips("clips"),
    Programs("programs"),
    SelectedPrograms("selectedprograms"),
    TopTen("topwatches")
}

/**
 * The HorizontalItemSliderSourceType whose sourceName is this string (in any case); Programs for a null or unknown value.
 */
fun String?.getHorizontalItemSliderSourceType(): HorizontalItemSliderSourceType = HorizontalItemSliderSourceType.entries.find { it.sourceName.equals(this, ignoreCase = true) } ?: HorizontalItemSliderSourceType.Programs
