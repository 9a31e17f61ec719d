/*
 * Renders a section slider item as an ItemSourceSection tile at a fixed width of 169, with a null
 * title or cover becoming an empty string and a null aspect ratio becoming 0.0f.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceSection

class SectionItemContent(
    private val openSection: (String, String?) -> Unit,
) : @Composable (HorizontalItemSliderBlockItem.ItemSourceSection) -> Unit {
    @Composable
    override fun invoke(
        item: HorizontalItemSliderBlockItem.ItemSourceSection
    ) {
        ItemSourceSection(
            title = item.title ?: "",
            image = item.cover ?: "",
            width = 169f,
            aspectRatio = item.aspectRatio ?: 0.0f,
            onItemClicked = SectionItemClick(
                openSection,
                item
            )
        )
    }

}
