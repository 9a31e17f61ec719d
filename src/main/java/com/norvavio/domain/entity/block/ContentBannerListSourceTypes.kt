package com.norvavio.domain.entity.block

enum class ContentBannerListSourceTypes(val sourceName: String) {
    Custom("custom"),
    Programs("programs"),
    Channels("channels"),
    Sections("sections"),
    Genres("genres")
}

/**
 * The ContentBannerListSourceTypes whose sourceName is this string (in any case); Custom for a null or unknown value.
 */
fun String?.getContentBannerListSourceTypes(): ContentBannerListSourceTypes = ContentBannerListSourceTypes.entries.find { it.sourceName.equals(this, ignoreCase = true) } ?: ContentBannerListSourceTypes.Custom
