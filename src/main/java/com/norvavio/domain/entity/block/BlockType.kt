package com.norvavio.domain.entity.block

enum class BlockType(val typeName: String) {
    ContentBanner("content_banner"),
    ContentBannerList("content_banner_list"),
    HorizontalItemSlider("horizontal_item_slider"),
    GridItems("grid_items"),
    HorizontalItemsSlider("horizontal_items_slider"),
    ItemsImageRight("items_image_right"),
    AdsSection("ads_section"),
    ProjectsSolidList("projects_solid_list"),
    EpisodesSolidList("episodes_solid_list"),
    ProjectsRelatedSolidList("projects_related_solid_list")
}

/**
 * The BlockType whose typeName is this string; null for any other value.
 */
fun String?.getBlockType(): BlockType? = BlockType.entries.find { it.typeName == this }
