/*
 * Returns a composable extension lambda that renders one image-right source video item, filling
 * every missing text field with an empty string. The callbacks are paired with the receiver item
 * through VideoFavouriteToggle, VideoOpenClick and VideoPlayClick, so each card's favourite, open
 * and play actions refer to that same card.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.ItemImageRightSourceVideo
import com.norvavio.presentation.utils.toYearString

internal fun ImageRightSourceVideoItem(
    placeHolderResourceId: Int,
    isUserLogin: Boolean,
    addItemToFavourites: (String, Boolean) -> Unit,
    openProgram: (String, BlockItemType?) -> Unit,
    playVideo: (String, String?, Int) -> Unit
): @Composable BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceVideo.() -> Unit {

    return {

        ItemImageRightSourceVideo(
            placeHolderResourceId = placeHolderResourceId,
            image = squarePoster ?: "",
            titles = title ?: "",
            description = description ?: "",
            duration = duration ?: "",
            releaseYear = publishYear?.toYearString() ?: "",
            genre = genre ?: "",
            isUserLogin = isUserLogin,
            addProgramToFavourites = VideoFavouriteToggle(
                addItemToFavourites,
                this
            ),
            openProgramDetails = VideoOpenClick(
                openProgram,
                this
            ),
            onPlayVideo = VideoPlayClick(playVideo, this)
        )
    }
}
