/*
 * Renders one explore slider item by branching on its concrete subtype. Genre, section and channel
 * items each map to their own tile composable and click wrapper, fed from the three callbacks
 * given at construction. Missing titles, covers and logos become empty strings, and a null aspect
 * ratio becomes zero before it reaches the tile.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceChannel
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceGenre
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceSection
import com.norvavio.presentation.utils.sdp

class ExploreItemContent(
    private val openGenreDetails: (String) -> Unit,
    private val openSection: (String, String?) -> Unit,
    private val openChannel: (String, String?) -> Unit
) : @Composable (HorizontalItemSliderBlockItem.ItemSourceExplore) -> Unit {
    @Composable
    override fun invoke(
        item: HorizontalItemSliderBlockItem.ItemSourceExplore
    ) {
        // The when is used as a statement, so an explore item of any other subtype falls into the
        // empty else branch, which draws nothing and attaches no click.
        when (item) {
            is HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceGenre -> {
                // Genre tiles take their height from 169.sdp. Section and channel tiles pass
                // 169f unscaled.
                ItemSourceGenre(
                    title = item.title ?: "",
                    image = item.cover ?: "",
                    width = 169.sdp,
                    aspectRatio = if (item.aspectRatio != null) item.aspectRatio!!
                    else 0.0f,
                    onItemClicked = OpenGenreDetails(
                        openGenreDetails,
                        item
                    )
                )
            }

            is HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceSection -> {
                ItemSourceSection(
                    title = item.title ?: "",
                    image = item.cover ?: "",
                    width = 169f,
                    aspectRatio = if (item.aspectRatio != null) item.aspectRatio!!
                    else 0.0f,
                    onItemClicked = OpenSection(
                        openSection,
                        item
                    )
                )
            }

            is HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceChannel -> {
                ItemSourceChannel(
                    logo = item.logo ?: "",
                    cover = item.cover ?: "",
                    width = 169f,
                    aspectRatio = if (item.aspectRatio != null) item.aspectRatio!!
                    else 0.0f,
                    onItemClicked = OpenChannel(
                        openChannel,
                        item
                    )
                )
            }

            else -> {
            }
        }
    }

}
