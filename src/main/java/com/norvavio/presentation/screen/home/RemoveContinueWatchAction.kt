/*
 * Removes a continue-watch item by passing the string form of its id to onRemoveVideoItem. An item
 * with no id is skipped.
 */
package com.norvavio.presentation.screen.home

import com.norvavio.domain.entity.block_v2.BlockV2

internal class RemoveContinueWatchAction(
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch,
    private val onRemoveVideoItem: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val videoId = item.id?.toString() ?: return
        onRemoveVideoItem(videoId)
    }
}
