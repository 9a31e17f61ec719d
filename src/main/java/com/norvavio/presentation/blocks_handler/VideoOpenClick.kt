/*
 * Opens an image-right video through the program-opening callback by its id, always with a null
 * item type. ProgramOpenClick, by contrast, passes the program's type.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2

internal class VideoOpenClick(
    private val openProgram: (selectedItemId: String, itemType: BlockItemType?) -> Unit,
    private val video: BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceVideo
) : () -> Unit {

    override fun invoke() {
        openProgram(video.id.orEmpty(), null)
    }
}
