/*
 * Tap callback for a section grid item; invoking it opens the section by id and title, each
 * defaulting to an empty string when null.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

internal class SectionGridItemClick(
    private val openSection: (sectionId: String, title: String) -> Unit,
    private val item: BlockV2.GridItems.GridItemsBlockItem.ItemSourceSection
) : () -> Unit {

    override fun invoke() {
        openSection(item.sectionId.orEmpty(), item.title.orEmpty())
    }
}
