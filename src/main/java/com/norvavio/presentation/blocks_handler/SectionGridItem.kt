/*
 * Renders one section grid item from its cover, aspect ratio and title, and attaches a
 * SectionGridItemClick so a tap opens the section by id and title.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceSection

internal class SectionGridItem(
    private val openSection: (sectionId: String, title: String) -> Unit,
) {

    @Composable
    operator fun invoke(
        item: BlockV2.GridItems.GridItemsBlockItem.ItemSourceSection
    ) {
        ItemSourceSection(
            image = item.cover.orEmpty(),
            aspectRatio = item.aspectRatio ?: 0F,
            title = item.title.orEmpty(),
            onItemClicked = SectionGridItemClick(openSection, item)
        )
    }
}
