/*
 * Tap callback for a genre grid item; invoking it opens genre details with the genre id, or an
 * empty string when the id is null.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class GenreGridItemClick(
    private val openGenreDetails: (genreId: String) -> Unit,
    private val item: BlockV2.GridItems.GridItemsBlockItem.ItemSourceGenre
) : () -> Unit {

    override fun invoke() {
        openGenreDetails(item.genreId.orEmpty())
    }
}
