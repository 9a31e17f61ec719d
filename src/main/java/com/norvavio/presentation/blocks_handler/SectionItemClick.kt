/*
 * Turns a section slider item into a click action that calls openSection with its section id,
 * empty when null, and its nullable title.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem

class SectionItemClick(
    private val openSection: (String, String?) -> Unit,
    private val item: HorizontalItemSliderBlockItem.ItemSourceSection
) : () -> Unit {
    override fun invoke() {
        openSection(
            item.sectionId.orEmpty(),
            item.title
        )
    }

}
