package com.norvavio.domain.entity.block

enum class ContentBannerSourceType(val sourceName: String) {
    Channels("channels"),
    Genres("genres"),
    Sections("programssections")
}

/**
 * The ContentBannerSourceType whose sourceName is this string; Channels for a null or unknown value.
 */
fun String?.getContentBannerSourceType(): ContentBannerSourceType = ContentBannerSourceType.entries.find { it.sourceName == this } ?: ContentBannerSourceType.Channels
