/*
 * Maps an info click on a content banner item to a navigation callback by item type alone. Unlike
 * ContentBannerClick, it never looks at a link.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block.getBlockItemType
import com.norvavio.domain.entity.block_v2.ContentBannerItemType

internal class ContentBannerTypeClick(
    private val openSection: (blockId: String?, title: String) -> Unit,
    private val openGenreDetails: (categoryId: String?) -> Unit,
    private val openChannel: (programId: String?, title: String?) -> Unit,
    private val openProgram: (programId: String?, type: BlockItemType?) -> Unit,
) : (String?, ContentBannerItemType, String?) -> Unit {
    override fun invoke(id: String?, type: ContentBannerItemType, title: String?) {
        // Section passes the type's valueName as title and ignores the title argument. Channel
        // forwards the caller's title, and every other type converts valueName with
        // getBlockItemType for openProgram.
        when (type) {
            ContentBannerItemType.Section -> openSection(id, type.valueName)
            ContentBannerItemType.Genres -> openGenreDetails(id)
            ContentBannerItemType.Channel -> openChannel(id, title)
            else -> openProgram(id, type.valueName.getBlockItemType())
        }
    }
}
