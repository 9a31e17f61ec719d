package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceGenre
import com.norvavio.presentation.utils.sdp

/**
 * Draws one genre tile. A click opens genre details by the item's genre id.
 */
class GenreItemContent(
    private val openGenreDetails: (String) -> Unit,
) : @Composable (HorizontalItemSliderBlockItem.ItemSourceGenre) -> Unit {
    @Composable
    override fun invoke(
        item: HorizontalItemSliderBlockItem.ItemSourceGenre
    ) {
        // A null title or cover becomes an empty string, and a null aspect ratio becomes 0.0f.
        ItemSourceGenre(
            title = item.title ?: "",
            cover = item.cover ?: "",
            height = 169.sdp,
            aspectRatio = item.aspectRatio ?: 0.0f,
            onClick = GenreItemClick(
                openGenreDetails,
                item
            )
        )
    }

}
