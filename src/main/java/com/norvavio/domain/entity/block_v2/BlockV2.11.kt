package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.homeBlock.SocialIcons
import com.norvavio.data.data.response.defaultResponse.vodLatestContent.Counters
import java.util.Date

// Home block types: the horizontal items slider with the video items it holds,
// plus the informative blocks and the image-right items block with their item types.
sealed class BlockV2 {

    /**
     * This class has no fields, so an instance carries no data of its own.
     */
    class HorizontalItemsSlider : BlockV2() {
        sealed class HorizontalItemsSliderBlockItem {
            /**
             * fromSeconds and progress are mutable yet count in equals and hashCode, so changing
             * them alters equality. The last four fields have no default and must always be
             * passed, though null is allowed.
             */
            data class ItemSourceVideos(
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val duration: String? = null,
                var fromSeconds: Int = 0,
                var progress: Float? = null,
                val image: String? = null,
                val programId: String? = null,
                val title: String? = null,
                val assetTitle: String? = null,
                val videoId: String? = null,
                val description: String?,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                val type: String?
            ) : HorizontalItemsSliderBlockItem()
        }
    }

    /**
     * items defaults to null, not an empty list, so readers must handle both null and empty.
     */
    data class InformativeBlocks(
        var title: String? = null,
        val id: String? = null,
        val backgroundColor: String? = null,
        val items: List<InformativeBlocksItem>? = null,
        val source: String? = null
    ) : BlockV2() {


        sealed class InformativeBlocksItem {

            data class SocialIconsItem(
                val objectType: String? = null,
                val id: Int? = null,
                val title: String? = null,
                val icons: List<SocialIcons>? = null
            ) : InformativeBlocksItem()
        }
    }

    /**
     * Unlike InformativeBlocks, items is never null and defaults to an empty list.
     */
    data class ItemsImageRight(
        var title: String? = null,
        val genreId: String? = null,
        val id: String? = null,
        val items: List<ItemsImageRightBlockItem> = listOf(),
        val counters: Counters? = null,
        val source: String? = null
    ) : BlockV2()
}
