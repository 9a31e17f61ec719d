package com.norvavio.domain.entity.block

enum class HorizontalItemSliderSourceType(val sourceName: String) {
    ChannelsLives("channelslives"),
    Channels("channels"),
    ContinueWatch("continuewatches"),
    Explore("exploreitems"),
    Actors("actors"),
    Videos("videos"),
    LatestVideos("programlastvideocustoms"),
    SelectedVideos("selectedvideos"),
    Clips("clipsvideos"),
    Programs("programs"),
    SelectedPrograms("selectedprograms"),
    TopTen("topwatches")
}

/**
 * The HorizontalItemSliderSourceType whose sourceName is this string; Programs for a null or unknown value.
 */
fun String?.getHorizontalItemSliderSourceType(): HorizontalItemSliderSourceType = HorizontalItemSliderSourceType.entries.find { it.sourceName == this } ?: HorizontalItemSliderSourceType.Programs
