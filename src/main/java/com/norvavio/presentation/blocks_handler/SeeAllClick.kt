/*
 * Builds no-argument click callbacks that report one fixed block to onSeeAllClicked, for either
 * slider block type.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

/**
 * A call SeeAllClick(callback, block) resolves to this constructor for a HorizontalItemsSlider and
 * to the function below for a HorizontalItemSlider.
 */
class SeeAllClick(
    private val onSeeAllClicked: (BlockV2) -> Unit,
    private val block: BlockV2.HorizontalItemsSlider
) : () -> Unit {
    override fun invoke() {
        onSeeAllClicked(block)
    }
}

// The same click for a HorizontalItemSlider.
internal fun SeeAllClick(
    onSeeAllClicked: (BlockV2) -> Unit,
    block: BlockV2.HorizontalItemSlider
): () -> Unit {
    val clickLambda = {
        onSeeAllClicked(block)
    }
    return clickLambda
}
