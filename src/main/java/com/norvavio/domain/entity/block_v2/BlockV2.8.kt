package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.domain.entity.block.BlockItemType

/**
 * Sealed, so a when over its subtypes can be exhaustive without else.
 */
sealed class BlockV2 {


    /**
     * Not a data class, so two sliders are equal only when they are the same instance.
     */
    class HorizontalItemSlider: BlockV2() {



        sealed class HorizontalItemSliderBlockItem{

            /**
             * label is a var yet feeds equals and hashCode, so changing it breaks lookup in
             * hash-based collections.
             */
            data class ItemSourceSelectedTopWatchProgram(
                val seasonNumber: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val type: BlockItemType? = null,
                val id: String? = null,
                var label: LabelsResponse? = null,
            ) : HorizontalItemSliderBlockItem()

            /**
             * type has no default, so callers must pass it, even as null.
             */
            data class ItemSourceSelectedTopWatchVideo(
                val seasonNumber: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val image: String? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val id: String? = null,
                val programId: String? = null,
                var fromSeconds: Int = 0,
                var progress: Float? = null,
                val type: String?,
                var label: LabelsResponse? = null
            ) : HorizontalItemSliderBlockItem()


        }




        var title: String? = null
        val id : String? = null

    }

}
