/*
 * Binds an image-right video to the favourites callback, so the view supplies only the new flag.
 * The flag is sent with the video's id, or an empty string.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class VideoFavouriteToggle(
    private val addItemToFavourites: (itemId: String, isFavourite: Boolean) -> Unit,
    private val video: BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceVideo
) : (Boolean) -> Unit {

    override fun invoke(isFavourite: Boolean) {
        addItemToFavourites(video.id.orEmpty(), isFavourite)
    }
}
