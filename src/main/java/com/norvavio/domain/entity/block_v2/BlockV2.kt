package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.vodLatestContent.Counters
import com.norvavio.domain.entity.block.DisplayType

// Block types (content banners, banner lists and grid items) and the nested item types used by them.
sealed class BlockV2 {

    /**
     * title is the only var here. Because it is part of the generated equals and hashCode,
     * changing it after a block is stored in a hash set or map breaks lookups; the same applies to
     * the other two blocks.
     */
    data class ContentBanner(
        var title: String? = null,
        val genreId: String? = null,
        val id: String? = null,
        val items: List<ContentBannerBlockItem.Channel> = emptyList(),
        val counters: Counters? = null,
        val source: String? = null,
    ) : BlockV2() {

        sealed class ContentBannerBlockItem {

            /**
             * type is the only parameter without a default, so every caller must pass it
             * explicitly, even as null.
             */
            data class Channel(
                val title: String? = null,
                val type: String?,
                val logo: String? = null,
                val cover: String? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val displayType: DisplayType? = null,
                val channelId: String? = null,
                val contactNumber: String? = null,
                val hasLive: Boolean? = null,
                val hasLiveAudio: Boolean? = null
            )
        }
    }

    /**
     * items defaults to an empty list, so callers never receive a null list.
     */
    data class ContentBannerList(
        var title: String? = null,
        val genreId: String? = null,
        val id: String? = null,
        val items: List<ContentBannerListBlockItem.ContentBannerListItem> = emptyList(),
        val counters: Counters? = null,
        val source: String? = null,
    ) : BlockV2()

    data class GridItems(
        var title: String? = null,
        val genreId: String? = null,
        val id: String? = null,
        val items: List<GridItemsBlockItem> = emptyList(),
        val counters: Counters? = null,
        val source: String? = null,
    ) : BlockV2()
}
