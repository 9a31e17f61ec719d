package com.norvavio.domain.entity.block

/**
 * A home block of the first home page: its kind, the source its items come from and the items.
 */
data class Block(
    val id: String? = null,
    val blockType: String? = null,
    val displayType: String? = null,
    val title: String? = null,
    val sortType: String? = null,
    val genre: String? = null,
    val items: List<BlockItem>? = null,
) {
    /**
     * The source of the items (the response's source, kept as sortType).
     */
    val source: String? get() = sortType

    val isContentBannerList: Boolean get() = blockType.getBlockType() == BlockType.ContentBannerList

    val isRecentlyAddedList: Boolean
        get() = sortType == HorizontalItemSliderSourceType.LatestVideos.sourceName

    val isVideo: Boolean get() = sortType == HorizontalItemSliderSourceType.Videos.sourceName

    val isSelectedVideo: Boolean get() = sortType == HorizontalItemSliderSourceType.SelectedVideos.sourceName
}
