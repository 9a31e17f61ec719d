package com.norvavio.domain.entity.block_v2

/**
 * Sealed, so a when over BlockV2 can be exhaustive without an else branch.
 */
sealed class BlockV2 {

    /**
     * Title and id are private but still count in equals, hashCode and toString.
     */
    data class ItemsImageRight(
        private var title: String? = "",
        private val id: String? = null,

        ) : BlockV2(){
        sealed class ItemsImageRightBlockItem {

            /**
             * Type alone has no default and must be passed. Changing isFavorite or type changes
             * equals and hashCode.
             */
            data class ItemImageRightSourceVideo(
                val publishYear: Long? = null,
                val description: String? = null,
                val genre: String? = null,
                val duration: String? = null,
                val fromSeconds: Int = 0,
                val progress: Float? = null,
                val seasonNumber: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val videoId: String? = null,
                val id: String? = null,
                var isFavorite: Boolean? = null,
                var type: String?,
            ) : ItemsImageRightBlockItem()
        }
    }
}
