/*
 * Click callback for a slider clip item that opens it by clip id, sending an empty string if the
 * id is null.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class ClipOpenClick(
    private val openClip: (clipId: String) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip
) : () -> Unit {

    override fun invoke() {
        openClip(item.clipId.orEmpty())
    }
}
