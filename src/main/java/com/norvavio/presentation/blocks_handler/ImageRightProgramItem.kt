/*
 * Builds a program row for an image-right block by mapping the program's nullable fields to
 * display defaults. It hands the item view three handlers, each bound to this program, for
 * toggling favourites, opening details and playing. Login state is fixed when the class is built,
 * so a changed login state needs a new instance.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.ItemImageRightSourceProgram
import com.norvavio.presentation.utils.toYearString

internal class ImageRightProgramItem(
    private val placeHolderResourceId: Int,
    private val isUserLogin: Boolean,
    private val addItemToFavourites: (itemId: String, isAdded: Boolean) -> Unit,
    private val openProgram: (selectedItemId: String, itemType: BlockItemType?) -> Unit,
    private val playVideo: (videoId: String, type: String?, fromSeconds: Int) -> Unit
) {
    @Composable
    operator fun invoke(itemData: BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram) {
        ItemImageRightSourceProgram(
            placeHolderResourceId = placeHolderResourceId,
            image = itemData.squarePoster.orEmpty(),
            titles = itemData.title.orEmpty(),
            description = itemData.description.orEmpty(),
            releaseYear = itemData.publishYear?.toYearString().orEmpty(),
            genre = itemData.genre.orEmpty(),
            type = itemData.type,
            seasonsCount = itemData.seasonsCount ?: 0,
            isUserLogin = isUserLogin,
            duration = itemData.duration.orEmpty(),
            isFavorite = itemData.isFavorite ?: false,
            addProgramToFavourites = ProgramFavouriteToggle(
                addItemToFavourites = addItemToFavourites,
                program = itemData
            ),
            openProgramDetails = ProgramOpenClick(
                openProgram = openProgram,
                program = itemData
            ),
            onPlayVideo = ProgramPlayClick(
                playVideo = playVideo,
                program = itemData
            )
        )
    }
}
