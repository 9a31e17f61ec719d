/*
 * Turns a genre slider item into a no-argument click action that calls openGenreDetails with its
 * genre id, empty when null.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem

class GenreItemClick(
    private val openGenreDetails: (String) -> Unit,
    private val item: HorizontalItemSliderBlockItem.ItemSourceGenre
) : () -> Unit {
    override fun invoke() {
        openGenreDetails(
            item.genreId.orEmpty()
        )
    }

}
