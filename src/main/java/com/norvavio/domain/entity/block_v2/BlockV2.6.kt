package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.homeBlock.Allimages
import com.norvavio.data.data.response.defaultResponse.homeBlock.Logo

sealed class BlockV2 {

    /**
     * title is mutable yet part of the generated equals and hashCode, so changing it alters both.
     */
    data class HorizontalItemSlider(
        var title: String,
        val genreId: String
    ) : BlockV2() {

        sealed class HorizontalItemSliderBlockItem {

            /**
             * Open, not sealed: it can be instantiated itself and subclassed elsewhere, so a when
             * over HorizontalItemSliderBlockItem is exhaustive only through an ItemSourceExplore
             * branch.
             */
            open class ItemSourceExplore : HorizontalItemSliderBlockItem() {

                /**
                 * Every field defaults to null, so readers must handle any value being absent.
                 */
                data class ItemSourceChannel(
                    val width: Float? = null,
                    val title: String? = null,
                    val logo: String? = null,
                    val cover: String? = null,
                    val allCovers: Logo? = null,
                    val aspectRatio: Float? = null,
                    val channelId: String? = null,
                    val layout: String? = null
                ) : ItemSourceExplore()

                data class ItemSourceSection(
                    val width: Float? = null,
                    val title: String? = null,
                    val cover: String? = null,
                    val aspectRatio: Float? = null,
                    val sectionId: String? = null,
                    val layout: String? = null
                ) : ItemSourceExplore()

                data class ItemSourceGenre(
                    val width: Float? = null,
                    val title: String? = null,
                    val cover: String? = null,
                    val aspectRatio: Float? = null,
                    val genreId: String? = null,
                    val allImages: Allimages? = null,
                    val layout: String? = null
                ) : ItemSourceExplore()

            }
        }
    }

}
