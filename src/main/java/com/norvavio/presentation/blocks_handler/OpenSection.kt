/*
 * Click handler that opens a section item by passing its section id and title to the callback.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

class OpenSection constructor(
    private val openSection: (String, String) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore,
) : () -> Unit {
    override operator fun invoke() {
        // Casts to ItemSourceSection, so any other explore item throws ClassCastException. A null
        // id or title becomes an empty string.
        openSection.invoke(
            (item as BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceSection).sectionId.orEmpty(),
            item.title.orEmpty(),
        )
    }
}
