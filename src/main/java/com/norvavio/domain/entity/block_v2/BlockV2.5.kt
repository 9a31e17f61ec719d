package com.norvavio.domain.entity.block_v2

import com.norvavio.domain.entity.vod.Genre
import java.util.Date

sealed class BlockV2 {
    data class HorizontalItemSlider(
        var title: String,
        val id: String
    ) : BlockV2() {
        /**
         * Sealed, so a when over the item kinds is exhaustive without an else branch.
         */
        sealed class HorizontalItemSliderBlockItem {

            /**
             * fromSeconds and progress are mutable but still part of equals and hashCode, so
             * changing them on an instance held in a hash set or used as a map key breaks lookups.
             * description, publishedDate, viewPublishDate and type have no defaults and must be
             * passed.
             */
            data class ItemSourceClip (
                val aspectRatio: Float? = null,
                val width: Float? = null,

                val clipId: String? = null,
                val programId: String? = null,
                val videoId: String? = null,
                val title: String? = null,
                val description: String?,
                val duration: String? = null,
                var fromSeconds: Int = 0,
                var progress: Float? = null,
                val image: String? = null,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                val type: String?,
            ) : BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem()

            /**
             * duration is an Int here but a String in ItemSourceClip, so the two cannot share
             * duration handling.
             */
            data class ItemSourceContinueWatch (
                val width: Float? = null,
                val type: String? = null,
                val duration: Int? = null,
                val progress: Float? = null,
                val fromSeconds: Int = 0,
                val image: String? = null,
                val title: String? = null,
                val id: Int? = null,
                val videoId: String? = null,
                val episode: Int? = null,
                val episodeTitle: String? = null,
                val seasonNumber: Int? = null,
                val description: String?,
                val logo: String?,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                var genres: List<Genre>? = null
            ) : BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem()
        }
    }
}
