package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.homeBlock.Landscape
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.vod.Genre
import java.util.Date

sealed class BlockV2 {

    /**
     * hasOtherPages is the only argument without a default; title is var and counts in equality.
     */
    data class HorizontalItemsSlider(
        var title: String? = null,
        val displayType: DisplayType? = null,
        val genreId: String? = null,
        val id: String?= null,
        val hasOtherPages: Boolean,
        val request: Request?= null,
        val items: List<HorizontalItemsSliderBlockItem>? = null,
        val counters: Counters? = null,
        val source: String? = null,
    ) : BlockV2() {
        /**
         * Sealed, so a when over items is exhaustive and a new subtype must be handled everywhere.
         */
        sealed class HorizontalItemsSliderBlockItem {
            data class ItemSourceGenre(
                val width: Float? = null,
                val title: String? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val aspectRatio: Float? = null,
                val genreId: String? = null,
            ) : HorizontalItemsSliderBlockItem()

            /**
             * description, logo, duration, publishedDate and viewPublishDate have no defaults, so
             * callers must pass them, even as null. label and genres are var and count in equals
             * and hashCode, so changing them after insertion into a hash set or map breaks lookup.
             */
            data class ItemSourceProgram(
                val numberOfSeasons: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val type: BlockItemType? = null,
                val id: String? = null,
                val description: String?,
                val logo: String?,
                val duration: String?,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                var label: LabelsResponse? = null,
                var genres: List<Genre>? = null,
                val gallery: List<Landscape>? = null,
            ) : HorizontalItemsSliderBlockItem()
        }
    }

}
