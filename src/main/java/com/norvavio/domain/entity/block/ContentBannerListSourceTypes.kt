package com.norvavio.domain.entity.block

enum class ContentBannerListSourceTypes(val sourceName: String) {
    Custom("custom"),
    Programs("programs"),
    Channels("channels"),
    Sections("programssections"),
    Genres("genres")
}

/**
 * The ContentBannerListSourceTypes whose sourceName is this string; Custom for a null or unknown value.
 */
fun String?.getContentBannerListSourceTypes(): ContentBannerListSourceTypes = ContentBannerListSourceTypes.entries.find { it.sourceName == this } ?: ContentBannerListSourceTypes.Custom
