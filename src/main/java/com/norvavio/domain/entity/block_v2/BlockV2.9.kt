package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.vodLatestContent.Counters
import com.norvavio.domain.entity.block.DisplayType
import com.norvavio.domain.entity.block.Request
import java.util.Date

/**
 * Sealed, so a when over a BlockV2 is exhaustive only when it covers both slider types, and adding
 * a subclass forces every such when to handle it.
 */
sealed class BlockV2 {

    data class HorizontalItemSlider(
        var title: String?,
        val genreId: String?,
        val id: String?,
        val hasOtherPages: Boolean,
        val request: Request?,
        val items: List<HorizontalItemSliderBlockItem>,
        val counters: Counters?,
        val source: String?,
    ) : BlockV2() {
        sealed class HorizontalItemSliderBlockItem {
            /**
             * fromSeconds and progress are var but still feed equals and hashCode, so changing
             * them after the item is put into a hash-based set or map can make it unfindable
             * there.
             */
            data class ItemSourceVideo(
                val seasonNumber: Int? = null,
                val episodeNumber: Int? = null,
                val image: String? = null,
                val title: String? = null,
                val assetTitle: String? = null,
                val videoId: String? = null,
                val id: String? = null,
                var fromSeconds: Int = 0,
                var progress: Float? = null,
                val programId: String? = null,
                val duration: String?,
                val description: String?,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                val type: String?,
            ) : HorizontalItemSliderBlockItem()
        }

    }

    /**
     * Only displayType lacks a default, so every construction must supply it.
     */
    data class HorizontalItemsSlider(
        var title: String? = null,
        val displayType: DisplayType,
        val genreId: String? = null,
        val id: String? = null,
        val hasOtherPages: Boolean = false,
        val request: Request? = null,
        val items: List<HorizontalItemsSliderBlockItem> = emptyList(),
        val counters: Counters? = null,
        val source: String? = null
    ) : BlockV2() {
        sealed class HorizontalItemsSliderBlockItem {
        }
    }
}
