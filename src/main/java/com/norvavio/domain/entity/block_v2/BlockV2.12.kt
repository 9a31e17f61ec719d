package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.data.data.response.defaultResponse.vodLatestContent.Counters
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.vod.LastVideos

/**
 * Sealed, so a when over BlockV2 without else must cover every subtype.
 */
sealed class BlockV2 {

    /**
     * title is var and counts in equals and hashCode.
     */
    data class ItemsImageRight(
        var title: String,
        val genreId: String,
        val id: String,
        val items: List<ItemsImageRightBlockItem>,
        val counters: Counters,
        val source: String,
    ) : BlockV2() {

        sealed class ItemsImageRightBlockItem {

            /**
             * Every field is nullable with a default, so an item can be built with no arguments
             * and readers must handle null. isFavorite and label are var and count in equals and
             * hashCode, so changing them in place changes item equality.
             */
            data class ItemImageRightSourceProgram(
                val publishYear: Long? = null,
                val description: String? = null,
                val genre: String? = null,
                val seasonsCount: Int? = null,
                val duration: String? = null,
                val progress: Float? = null,
                val seasonNumber: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val lastVideo: LastVideos? = null,
                val type: BlockItemType? = null,
                val id: String? = null,
                var isFavorite: Boolean? = null,
                var label: LabelsResponse? = null,
            ) : ItemsImageRightBlockItem()

        }
    }

}
