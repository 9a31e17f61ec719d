/*
 * Binds a program to the open callback, so a tap opens it by id and type. A missing id is sent as
 * an empty string.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2

internal class ProgramOpenClick(
    private val openProgram: (selectedItemId: String, itemType: BlockItemType?) -> Unit,
    private val program: BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram
) : () -> Unit {

    override fun invoke() {
        openProgram(program.id.orEmpty(), program.type)
    }
}
