package com.norvavio.domain.entity.block

enum class BlockType(val typeName: String) {
    ContentBanner("ContentBanner"),
    ContentBannerList("ContentBannerList"),
    HorizontalItemSlider("HorizontalItemSlider"),
    GridItems("GridItems"),
    HorizontalItemsSlider("HorizontalItemsSlider"),
    ItemsImageRight("ItemsImageRight"),
    AdsSection("AdsSection"),
    ProjectsSolidList("ProjectsSolidList"),
    EpisodesSolidList("EpisodesSolidList"),
    ProjectsRelatedSolidList("ProjectsRelatedSolidList")
}

/**
 * The BlockType whose typeName is this string (in any case); null for any other value.
 */
fun String?.getBlockType(): BlockType? = BlockType.entries.find { it.typeName.equals(this, ignoreCase = true) }
