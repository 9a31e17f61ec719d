package com.norvavio.domain.entity.block

enum class HorizontalItemsSliderSourceTypes(val sourceName: String) {
    Genre("genres"),
    Program("programs"),
    SelectedPrograms("selectedprograms"),
    Videos("videos"),
    LatestVideos("programlastvideocustoms"),
    SelectedVideos("selectedvideos"),
    Clips("clipsvideos"),
    Actors("actors")
}

/**
 * The HorizontalItemsSliderSourceTypes whose sourceName is this string; Program for a null or unknown value.
 */
fun String?.getHorizontalItemsSliderSourceType(): HorizontalItemsSliderSourceTypes = HorizontalItemsSliderSourceTypes.entries.find { it.sourceName == this } ?: HorizontalItemsSliderSourceTypes.Program
