/*
 * Adapts a favourite-change callback into a function object that passes each item id and flag
 * through unchanged.
 */
package com.norvavio.presentation.blocks_handler

class FavouriteToggle(
    private val addItemToFavourites: (String, Boolean) -> Unit
) : (String, Boolean) -> Unit {
    override fun invoke(itemId: String, isFavourite: Boolean) {
        addItemToFavourites(itemId, isFavourite)
    }
}
