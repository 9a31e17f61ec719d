package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.ItemImageRightSourceVideo
import com.norvavio.presentation.utils.toYearString

/**
 * Builds a composable extension lambda, so the fields read inside come from the receiver item it
 * is invoked on.
 */
internal fun ImageRightSourceVideoItem(
    placeHolderResourceId: Int,
    isUserLogin: Boolean,
    addItemToFavourites: (String, Boolean) -> Unit,
    openProgram: (String, BlockItemType) -> Unit,
    playVideo: (String, String, Int) -> Unit
): @Composable BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceVideo.() -> Unit {

    return {

        // Missing fields become empty strings, and year is blank when publishYear is null. All
        // three actions capture the same receiver item.
        ItemImageRightSourceVideo(
            placeHolderResId = placeHolderResourceId,
            imageUrl = squarePoster ?: "",
            title = title ?: "",
            description = description ?: "",
            duration = duration ?: "",
            year = publishYear?.toYearString() ?: "",
            genre = genre ?: "",
            isUserLogin = isUserLogin,
            onFavouriteClick = VideoFavouriteToggle(
                addItemToFavourites,
                this
            ),
            onOpenAction = VideoOpenClick(
                openProgram,
                this
            ),
            onPlayVideo = VideoPlayClick(playVideo, this)
        )
    }
}
