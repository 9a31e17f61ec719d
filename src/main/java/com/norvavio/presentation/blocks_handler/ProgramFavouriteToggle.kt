/*
 * Binds a program to the favourites callback, so the view supplies only the new flag. A missing
 * program id is sent as an empty string.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class ProgramFavouriteToggle(
    private val addItemToFavourites: (itemId: String, isFavourite: Boolean) -> Unit,
    private val program: BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram
) : (Boolean) -> Unit {

    override fun invoke(isFavourite: Boolean) {
        addItemToFavourites(program.id.orEmpty(), isFavourite)
    }
}
