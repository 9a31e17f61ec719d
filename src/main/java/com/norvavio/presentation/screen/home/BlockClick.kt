/*
 * Click handler for a block; invoking it ignores the block and does nothing.
 */
package com.norvavio.presentation.screen.home

import com.norvavio.domain.entity.block_v2.BlockV2

private class BlockClick : (BlockV2) -> Unit {
    override fun invoke(block: BlockV2) = Unit
}
