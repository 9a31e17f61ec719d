/*
 * Click handler that hands a genre item's id to the genre-details callback.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

class OpenGenreDetails constructor(
    private val openGenreDetails: (String) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore,
) : () -> Unit {
    override operator fun invoke() {
        // Throws ClassCastException unless the item is an ItemSourceGenre, and a null genreId is
        // sent as an empty string.
        openGenreDetails.invoke((item as BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceGenre).genreId.orEmpty())
    }
}
