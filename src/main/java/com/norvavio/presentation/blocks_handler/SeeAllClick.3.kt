package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

private fun SeeAllClick(
    onSeeAllClicked: (BlockV2) -> Unit,
    block: BlockV2.HorizontalItemSlider
): () -> Unit {
    // Captures the whole slider block so the handler gets it, not an item.
    val clickLambda = {
        onSeeAllClicked(block)
    }
    return clickLambda
}
