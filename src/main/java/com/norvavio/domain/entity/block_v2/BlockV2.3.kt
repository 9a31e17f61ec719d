package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.vodLatestContent.Counters
import com.norvavio.domain.entity.block.Request
import com.norvavio.domain.entity.block.Section

/**
 * Sealed, so every exhaustive `when` over blocks must be updated when a subclass is added.
 */
sealed class BlockV2 {

    /**
     * title is mutable yet part of equals and hashCode; changing it while the slider sits in a
     * hashed collection makes it unfindable.
     */
    data class HorizontalItemSlider(
        var title : String? = null,
        val genreId : String? = null,
        val id : String? = null,
        val hasOtherPages : Boolean = false,
        val request : Request? = null,
        val items : List<HorizontalItemSliderBlockItem> = listOf(),
        val counters: Counters? = null,
        val source : String? = null
    ) : BlockV2() {

        sealed class HorizontalItemSliderBlockItem
    }

    /**
     * Not a data class, so instances compare by identity.
     */
    class GridItems(
        private var title: String? = null
    ) : BlockV2() {

        sealed class GridItemsBlockItem {

            data class ItemSourceSection(
                val width: Float? = null,
                val title: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val sectionId: String? = null,
                val sectionType: Section? = null,
                val layout: String? = null
            ) : GridItemsBlockItem()

            /**
             * progress is mutable and counts in equals and hashCode.
             */
            data class ItemSourceVideo(
                val width: Float? = null,
                val title: String? = null,
                val cover : String? = null,
                var progress : Float? = null,
                val aspectRatio : Float? = null,
                val videoId : String? = null,
                val programId : String? = null
            ) : GridItemsBlockItem()
        }
    }

}
