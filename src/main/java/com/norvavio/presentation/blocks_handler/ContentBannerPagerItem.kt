/*
 * Renders a content banner block as a pager inside a lazy list item. It passes PageBannerPagerView
 * the block's items, with every Genres entry filtered out, plus three click handlers built from
 * the constructor callbacks. Favourite toggles go to FavouriteToggle, info clicks to
 * ContentBannerTypeClick and play clicks to ContentBannerClick.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.ContentBannerItemType
import com.norvavio.presentation.blocks_handler.block_container.PageBannerPagerView

internal class ContentBannerPagerItem(
    private val blockV2: BlockV2,
    private val placeHolderResourceId: Int,
    private val isUserLogin: Boolean,
    private val addItemToFavourites: (id: String, isAdd: Boolean) -> Unit,
    private val openSection: (blockId: String?, title: String) -> Unit,
    private val openGenreDetails: (categoryId: String?) -> Unit,
    private val openChannel: (programId: String?, title: String?) -> Unit,
    private val openProgram: (programId: String?, type: BlockItemType?) -> Unit,
    private val openLive: (isSeries: Boolean?, programId: String?) -> Unit,
    private val openLink: (linkUrl: String) -> Unit,
    private val playVideo: (videoUrl: String, title: String, watchType: Int) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The unchecked cast throws ClassCastException when blockV2 is any other BlockV2 subtype,
        // so this item must only be built for ContentBannerList blocks.
        val items = (blockV2 as BlockV2.ContentBannerList).items
        // Each handler is wrapped in remember, keyed on exactly the callbacks it uses. The same
        // object therefore survives recomposition and is rebuilt only when one of those callbacks
        // changes. Without remember, a new handler object would reach the pager on every
        // recomposition.
        PageBannerPagerView(
            itemsList = items
                .filterNot { it.contentBannerItemType == ContentBannerItemType.Genres },
            placeHolderResourceId = placeHolderResourceId,
            isUserLogin = isUserLogin,
            onItemAddToFavourites = remember(addItemToFavourites) {
                FavouriteToggle(addItemToFavourites)
            },
            onItemInfoClicked = remember(openSection, openGenreDetails, openChannel, openProgram) {
                ContentBannerTypeClick(
                    openSection = openSection,
                    openGenreDetails = openGenreDetails,
                    openChannel = openChannel,
                    openProgram = openProgram
                )
            },
            onPlayClicked = remember(openLive, openLink, openSection, openGenreDetails, playVideo) {
                ContentBannerClick(
                    openLive = openLive,
                    openLink = openLink,
                    openSection = openSection,
                    openGenreDetails = openGenreDetails,
                    playVideo = playVideo
                )
            }
        )
    }
}
