/*
 * Turns string codes into banner enum values by valueName, returning Cover or Custom when no entry
 * matches.
 */
@file:JvmName("ContentBannerListBlockItemKt")

package com.norvavio.domain.entity.block_v2

fun getContentBannerDisplayType(value: String?): ContentBannerDisplayType {
    // Null is compared as an empty string, not skipped.
    val contentBannerDisplayType = ContentBannerDisplayType.entries.find { it.valueName == (value ?: "") }
    return contentBannerDisplayType ?: ContentBannerDisplayType.Cover
}

fun getContentBannerItemType(value: String?): ContentBannerItemType {
    val contentBannerItemType = ContentBannerItemType.entries.find { it.valueName == (value ?: "") }
    return contentBannerItemType ?: ContentBannerItemType.Custom
}
