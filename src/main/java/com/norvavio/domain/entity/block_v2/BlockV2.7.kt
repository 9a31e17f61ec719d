package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.homeBlock.Allimages
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.domain.entity.block.BlockItemType

/**
 * Blocks of a page. HorizontalItemSlider describes a horizontal slider whose
 * entries are genre, program and section items.
 */
sealed class BlockV2 {
    /**
     * title is mutable and counted in equality, so the same hash caveat applies.
     */
    data class HorizontalItemSlider(
        var title: String? = null,
        val genreId: String? = null
    ) : BlockV2() {
        /**
         * Sealed, so a when over these three kinds can be exhaustive without an else branch.
         */
        sealed class HorizontalItemSliderBlockItem {
            data class ItemSourceGenre(
                val width: Float? = null,
                val title: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val genreId: String? = null,
                val allImages: Allimages? = null
            ) : HorizontalItemSliderBlockItem()

            /**
             * label is a var and takes part in equals and hashCode, so changing it after the item
             * is stored in a hash-based set or map leaves it filed under its old hash.
             */
            data class ItemSourceProgram(
                val width: Float? = null,
                val title: String? = null,
                val cover: String? = null,
                val type: BlockItemType? = null,
                val aspectRatio: Float? = null,
                val programId: String? = null,
                var label: LabelsResponse? = null
            ) : HorizontalItemSliderBlockItem()

            data class ItemSourceSection(
                val width: Float? = null,
                val title: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val sectionId: String? = null
            ) : HorizontalItemSliderBlockItem()
        }
    }
}
