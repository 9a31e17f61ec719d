/*
 * Draws a program entry of a horizontal slider from its cover alone, at a fixed width and the
 * item's aspect ratio, and hands taps to ProgramItemClick together with the openProgram callback.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceProgram

internal class HorizontalItemSliderSourceProgramItem(
    private val openProgram: (itemId: String, itemType: BlockItemType?) -> Unit
) {

    @Composable
    operator fun invoke(
        item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram
    ) {
        ItemSourceProgram(
            cover = item.cover.orEmpty(),
            width = 169F,
            aspectRatio = item.aspectRatio ?: 0F,
            onItemClicked = ProgramItemClick(openProgram, item)
        )
    }
}
