package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.homeBlock.Logo

sealed class BlockV2 {
    class HorizontalItemSlider : BlockV2() {
        private var title: String? = null

        /**
         * Sealed, so a `when` expression over items is exhaustive with these three subtypes;
         * adding one breaks each such expression until it is handled.
         */
        sealed class HorizontalItemSliderBlockItem {
            /**
             * All fields default to null, so items may arrive partly filled and consumers must
             * handle each absent value.
             */
            data class ItemSourceActor(
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val actorId: String? = null,
                val firstName: String? = null,
                val surName: String? = null,
                val fullName: String? = null,
                val description: String? = null,
                val role: String? = null,
                val roleName: String? = null,
                val image: String? = null
            ) : HorizontalItemSliderBlockItem()
            data class ItemSourceChannel(
                val width: Float? = null,
                val title: String? = null,
                val logo: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val channelId: String? = null,
                val allCovers: Logo? = null,
            ) : HorizontalItemSliderBlockItem()
            /**
             * Same fields as ItemSourceChannel, without allCovers.
             */
            data class ItemSourceChannelLives(
                val width: Float? = null,
                val title: String? = null,
                val logo: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val channelId: String? = null,
            ) : HorizontalItemSliderBlockItem()
        }
    }
}
