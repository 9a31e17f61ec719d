package com.norvavio.domain.entity.block

enum class HorizontalItemsSliderSourceTypes(val sourceName: String) {
    Genre("genres"),
    Program("programs"),
    SelectedPrograms("selectedprograms"),
    Videos("videos"),
    LatestVideos("latestvideos"),
    SelectedVideos("selectedvideos"),
    Clips("clips"),
    Actors("actors")
}

/**
 * The HorizontalItemsSliderSourceTypes whose sourceName is this string (in any case); Program for a null or unknown value.
 */
fun String?.getHorizontalItemsSliderSourceType(): HorizontalItemsSliderSourceTypes = HorizontalItemsSliderSourceTypes.entries.find { it.sourceName.equals(this, ignoreCase = true) } ?: HorizontalItemsSliderSourceTypes.Program
