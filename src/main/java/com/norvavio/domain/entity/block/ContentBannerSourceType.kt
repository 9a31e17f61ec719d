package com.norvavio.domain.entity.block

enum class ContentBannerSourceType(val sourceName: String) {
    Channels("channels"),
    Genres("genres"),
    Sections("programssections")
}

/**
 * The ContentBannerSourceType whose sourceName is this string (in any case); Channels for a null or unknown value.
 */
fun String?.getContentBannerSourceType(): ContentBannerSourceType = ContentBannerSourceType.entries.find { it.sourceName.equals(this, ignoreCase = true) } ?: ContentBannerSourceType.Channels
