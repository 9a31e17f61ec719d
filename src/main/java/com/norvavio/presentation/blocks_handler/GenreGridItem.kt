/*
 * Renders one genre grid item through GridItemSourceGenre, filling null fields with defaults and
 * wiring a GenreGridItemClick so a tap opens the genre's details by genre id.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.GridItemSourceGenre

internal class GenreGridItem(
    private val placeHolderResourceId: Int,
    private val openGenreDetails: (genreId: String) -> Unit
) {

    @Composable
    operator fun invoke(
        item: BlockV2.GridItems.GridItemsBlockItem.ItemSourceGenre
    ) {
        GridItemSourceGenre(
            placeHolderResourceId = placeHolderResourceId,
            image = item.cover.orEmpty(),
            aspectRatio = item.aspectRatio ?: 0F,
            title = item.title.orEmpty(),
            onItemClicked = GenreGridItemClick(openGenreDetails, item)
        )
    }
}
