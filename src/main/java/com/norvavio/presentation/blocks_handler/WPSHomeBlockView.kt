/*
 * Every default slot filters the block's items down to the one item class it draws, uses an empty
 * title when the title is null, and shows "see all" only when hasOtherPages is true. The grid
 * slots have no title or "see all" in their arguments, except the genre grid, which takes a title.
 * The image-right slots draw only the block's first item, and only if it has the expected class.
 * seeAllString takes the translated "see_all" text and falls back to the string resource when that
 * text is empty. Every callback defaults to a no-op, so a screen passes only the ones it handles.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.GridItems.GridItemsBlockItem
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem
import com.norvavio.domain.entity.block_v2.BlockV2.ItemsImageRight.ItemsImageRightBlockItem
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.block_container.GridItemSourceChannel
import com.norvavio.presentation.blocks_handler.block_container.GridItemSourceSection
import com.norvavio.presentation.blocks_handler.block_container.GridListSourceGenre
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceActor
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceChannel
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceClip
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceContinueWatch
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceGenre
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceProgram
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceTopWatchPrograms
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceTopWatchVideos
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemSliderSourceVideo
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemsSliderSourceProgram
import com.norvavio.presentation.blocks_handler.block_container.HorizontalItemsSliderSourceVideos
import com.norvavio.presentation.blocks_handler.block_container.ItemImageRightSourceProgramBlock
import com.norvavio.presentation.blocks_handler.block_container.ItemImageRightSourceVideoBlock
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.utils.getTranslatedState

/**
 * Draws a page of blocks in one column. Each block goes to the slot for its kind and the kind of
 * its items; every slot has a default drawing built from the block containers and item views, and
 * a screen may pass its own. The callbacks carry the user's choices out to the screen.
 */
@Composable
fun WPSHomeBlockView(
    modifier: Modifier = Modifier,
    blocks: List<BlockV2>,
    placeHolderResourceId: Int,
    isUserLogin: Boolean = false,
    onSeeAllClicked: (BlockV2) -> Unit = {},
    openProgram: (String?, BlockItemType?) -> Unit = { _, _ -> },
    openGenreDetails: (String?) -> Unit = {},
    openSection: (String?, String?) -> Unit = { _, _ -> },
    openChannel: (String?, String?) -> Unit = { _, _ -> },
    playVideo: (String, String?, Int) -> Unit = { _, _, _ -> },
    addItemToFavourites: (String, Boolean) -> Unit = { _, _ -> },
    openLive: (Boolean?, String?) -> Unit = { _, _ -> },
    openLink: (String) -> Unit = {},
    openClip: (String) -> Unit = {},
    openBroadcaster: (String) -> Unit = {},
    removeVideoItem: (String) -> Unit = {},
    seeAllString: String = LocalContext.current.getTranslatedState("see_all").value
        .ifEmpty { stringResource(R.string.see_all) },
    contentBannerSourceChannelBlock: @Composable (BlockV2.ContentBanner) -> Unit = lambda1,
    informativeBlocksSliderSocialIconsBlock: @Composable (BlockV2.InformativeBlocks) -> Unit = lambda3,
    horizontalItemSliderSourceChannelBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        HorizontalItemSliderSourceChannel(
            title = block.title.orEmpty(),
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceChannel>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = ChannelSliderSeeAllClick(onSeeAllClicked, block),
            itemView = { ChannelItemContent(openChannel)(it) }
        )
    },
    horizontalItemSliderSourceProgramBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        val programItem = HorizontalItemSliderSourceProgramItem(openProgram)
        HorizontalItemSliderSourceProgram(
            title = block.title.orEmpty(),
            titleFontColor = fontColor,
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceProgram>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = ProgramSliderSeeAllClick(onSeeAllClicked, block),
            itemView = { programItem(it) }
        )
    },
    horizontalItemSliderSourceSectionBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        HorizontalItemSliderSourceGenre(
            title = block.title.orEmpty(),
            titleFontColor = fontColor,
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceSection>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = SectionSliderSeeAllClick(onSeeAllClicked, block),
            itemView = { SectionItemContent(openSection)(it) }
        )
    },
    horizontalItemSliderSourceGenreBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        HorizontalItemSliderSourceGenre(
            title = block.title.orEmpty(),
            titleFontColor = fontColor,
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceGenre>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = GenreSliderSeeAllClick(onSeeAllClicked, block),
            itemView = { GenreItemContent(openGenreDetails)(it) }
        )
    },
    horizontalItemSliderSourceExploreBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        HorizontalItemSliderSourceGenre(
            title = block.title.orEmpty(),
            titleFontColor = fontColor,
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceExplore>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = HorizontalItemSliderSeeAll(onSeeAllClicked, block),
            itemView = { ExploreItemContent(openGenreDetails, openSection, openChannel)(it) }
        )
    },
    horizontalItemSliderSourceVideoBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        val videoItem = HorizontalSourceVideoItem(placeHolderResourceId, playVideo)
        HorizontalItemSliderSourceVideo(
            title = block.title.orEmpty(),
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceVideo>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = SeeAllClick(onSeeAllClicked, block),
            itemView = { it.videoItem() }
        )
    },
    horizontalItemSliderSourceTopWatchProgramBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        HorizontalItemSliderSourceTopWatchPrograms(
            title = block.title.orEmpty(),
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = SliderSeeAllClick(onSeeAllClicked, block),
            itemView = { item, index -> TopWatchProgramItem(placeHolderResourceId, openProgram)(item, index) }
        )
    },
    horizontalItemsSliderSourceTopWatchVideoBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        val topWatchItem = HorizontalSliderTopWatchItem(placeHolderResourceId, playVideo)
        HorizontalItemSliderSourceTopWatchVideos(
            title = block.title.orEmpty(),
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = SliderSeeAllClick(onSeeAllClicked, block),
            itemView = { item, position -> topWatchItem(item, position) }
        )
    },
    horizontalItemSliderClipBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        val clipItem = HorizontalItemSliderClipItem(placeHolderResourceId, playVideo, openClip)
        HorizontalItemSliderSourceClip(
            title = block.title.orEmpty(),
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceClip>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = ClipSliderSeeAllClick(onSeeAllClicked, block),
            itemView = { clipItem(it) }
        )
    },
    horizontalItemSliderActorBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        val actorItem = HorizontalItemSliderActorItem(placeHolderResourceId, openBroadcaster)
        HorizontalItemSliderSourceActor(
            title = block.title.orEmpty(),
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceActor>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = ActorSliderSeeAllClick(onSeeAllClicked, block),
            itemView = { actorItem(it) }
        )
    },
    horizontalItemSliderContinueWatchBlock: @Composable (BlockV2.HorizontalItemSlider) -> Unit = { block ->
        HorizontalItemSliderSourceContinueWatch(
            title = block.title.orEmpty(),
            titleFontColor = fontColor,
            items = block.items.filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceContinueWatch>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = ContinueWatchSeeAllClick(onSeeAllClicked, block),
            itemView = { ContinueWatchItem(placeHolderResourceId, playVideo, openProgram, removeVideoItem)(it) }
        )
    },
    horizontalItemsSliderSourceGenreBlock: @Composable (BlockV2.HorizontalItemsSlider) -> Unit = { block ->
        val genreItem = GenreItemContent(openGenreDetails)
        HorizontalItemSliderSourceGenre(
            title = block.title.orEmpty(),
            titleFontColor = fontColor,
            items = block.items.filterIsInstance<HorizontalItemsSliderBlockItem.ItemSourceGenre>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = ItemsSliderSeeAllClick(onSeeAllClicked, block),
            itemView = { genreItem(it) }
        )
    },
    horizontalItemsSliderSourceProgramBlock: @Composable (BlockV2.HorizontalItemsSlider) -> Unit = { block ->
        val programItem = HorizontalItemsSliderProgramContent(placeHolderResourceId, openProgram)
        HorizontalItemsSliderSourceProgram(
            title = block.title.orEmpty(),
            items = block.items.filterIsInstance<HorizontalItemsSliderBlockItem.ItemSourceProgram>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = SeeAllClick(onSeeAllClicked, block),
            itemView = { programItem(it) }
        )
    },
    horizontalItemsSliderSourceVideosBlock: @Composable (BlockV2.HorizontalItemsSlider) -> Unit = { block ->
        val videoItem = HorizontalSliderVideoItem(placeHolderResourceId, playVideo)
        HorizontalItemsSliderSourceVideos(
            title = block.title.orEmpty(),
            items = block.items.filterIsInstance<HorizontalItemsSliderBlockItem.ItemSourceVideos>(),
            shouldShowSeeAll = block.hasOtherPages,
            seeAllString = seeAllString,
            seeAllClicked = HorizontalItemsSliderSeeAll(onSeeAllClicked, block),
            itemView = { videoItem(it) }
        )
    },
    itemImageRightSourceProgramBlock: @Composable (BlockV2.ItemsImageRight) -> Unit = { block ->
        val programItem = ImageRightProgramItem(placeHolderResourceId, isUserLogin, addItemToFavourites, openProgram, playVideo)
        (block.items.firstOrNull() as? ItemsImageRightBlockItem.ItemImageRightSourceProgram)?.let { item ->
            ItemImageRightSourceProgramBlock(title = block.title.orEmpty(), item = item, itemView = { programItem(it) })
        }
    },
    itemImageRightSourceVideoBlock: @Composable (BlockV2.ItemsImageRight) -> Unit = { block ->
        val videoItem = ImageRightSourceVideoItem(placeHolderResourceId, isUserLogin, addItemToFavourites, openProgram, playVideo)
        (block.items.firstOrNull() as? ItemsImageRightBlockItem.ItemImageRightSourceVideo)?.let { item ->
            ItemImageRightSourceVideoBlock(title = block.title.orEmpty(), item = item, itemView = { it.videoItem() })
        }
    },
    gridItemSliderSourceChannelBlock: @Composable (BlockV2.GridItems) -> Unit = { block ->
        val channelItem = ChannelItemContent(openChannel)
        GridItemSourceChannel(
            items = block.items.filterIsInstance<GridItemsBlockItem.ItemSourceChannel>(),
            itemView = { channelItem(this) }
        )
    },
    gridItemSliderSourceGenreBlock: @Composable (BlockV2.GridItems) -> Unit = { block ->
        val genreItem = GenreGridItem(placeHolderResourceId, openGenreDetails)
        GridListSourceGenre(
            title = block.title.orEmpty(),
            items = block.items.filterIsInstance<GridItemsBlockItem.ItemSourceGenre>(),
            itemView = { genreItem(it) }
        )
    },
    gridItemSliderSourceSectionBlock: @Composable (BlockV2.GridItems) -> Unit = { block ->
        val sectionItem = SectionGridItem(openSection)
        GridItemSourceSection(
            items = block.items.filterIsInstance<GridItemsBlockItem.ItemSourceSection>(),
            itemView = { sectionItem(it) }
        )
    },
) {
    // The item and block classes are called, not handed on as function values: a class that
    // implements a composable function type can't be invoked through that type.
    LazyColumn(modifier = modifier) {
        // Each block becomes one lazy item. Banners, banner lists and informative blocks are
        // chosen by block class alone, and the other kinds are chosen by the class of their first
        // item. An empty item list, or a first item of an unlisted class, reaches the else branch
        // and draws nothing. Only the first item decides the slot: a slider holding a program and
        // then a video goes to the program slot, whose default drops the video. Live channels are
        // rebuilt as channel items from only the width, title, logo, cover, aspect ratio and
        // channel id.
        items(blocks) { block ->
            when (block) {
                is BlockV2.ContentBanner -> ContentBannerSourceChannelItem(contentBannerSourceChannelBlock, block)(this)
                is BlockV2.ContentBannerList -> with(
                    ContentBannerPagerItem(
                        block, placeHolderResourceId, isUserLogin, addItemToFavourites, openSection,
                        openGenreDetails, openChannel, openProgram, openLive, openLink, playVideo
                    )
                ) { invoke() }
                is BlockV2.InformativeBlocks -> InformativeBlocksSliderSocialIconsItem(informativeBlocksSliderSocialIconsBlock, block)(this)
                // A slider's kind is told by its items.
                is BlockV2.HorizontalItemSlider -> when (block.items.firstOrNull()) {
                    is HorizontalItemSliderBlockItem.ItemSourceChannel -> HorizontalSliderSourceChannelItem(horizontalItemSliderSourceChannelBlock, block)(this)
                    // Live channels are drawn as the channel row is.
                    is HorizontalItemSliderBlockItem.ItemSourceChannelLives -> HorizontalSliderSourceChannelItem(horizontalItemSliderSourceChannelBlock, block.copy(items = block.items
                        .filterIsInstance<HorizontalItemSliderBlockItem.ItemSourceChannelLives>()
                        .map { HorizontalItemSliderBlockItem.ItemSourceChannel(it.width, it.title, it.logo, it.cover, it.aspectRatio, it.channelId) }))(this)
                    is HorizontalItemSliderBlockItem.ItemSourceProgram -> HorizontalSliderSourceProgramItem(horizontalItemSliderSourceProgramBlock, block)(this)
                    is HorizontalItemSliderBlockItem.ItemSourceSection -> HorizontalSliderSourceSectionItem(horizontalItemSliderSourceSectionBlock, block)(this)
                    is HorizontalItemSliderBlockItem.ItemSourceGenre -> HorizontalItemSliderSourceGenreItem(horizontalItemSliderSourceGenreBlock, block)(this)
                    is HorizontalItemSliderBlockItem.ItemSourceExplore -> HorizontalItemSliderSourceExploreItem(horizontalItemSliderSourceExploreBlock, block)(this)
                    is HorizontalItemSliderBlockItem.ItemSourceVideo -> HorizontalItemSliderSourceVideoItem(horizontalItemSliderSourceVideoBlock, block)(this)
                    is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram -> HorizontalItemSliderSourceTopWatchProgramItem(horizontalItemSliderSourceTopWatchProgramBlock, block)(this)
                    is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo -> HorizontalItemsSliderSourceTopWatchVideoItem(horizontalItemsSliderSourceTopWatchVideoBlock, block)(this)
                    is HorizontalItemSliderBlockItem.ItemSourceClip -> HorizontalItemSliderClip(horizontalItemSliderClipBlock, block)(this)
                    is HorizontalItemSliderBlockItem.ItemSourceActor -> HorizontalItemSliderActor(horizontalItemSliderActorBlock, block)(this)
                    is HorizontalItemSliderBlockItem.ItemSourceContinueWatch -> HorizontalItemSliderContinueWatch(horizontalItemSliderContinueWatchBlock, block)(this)
                    else -> Unit
                }
                is BlockV2.HorizontalItemsSlider -> when (block.items.firstOrNull()) {
                    is HorizontalItemsSliderBlockItem.ItemSourceGenre -> with(GenreBlockSliderItem(horizontalItemsSliderSourceGenreBlock, block)) { invoke() }
                    is HorizontalItemsSliderBlockItem.ItemSourceProgram -> with(ProgramBlockSliderItem(horizontalItemsSliderSourceProgramBlock, block)) { invoke() }
                    is HorizontalItemsSliderBlockItem.ItemSourceVideos -> with(VideosBlockSliderItem(horizontalItemsSliderSourceVideosBlock, block)) { invoke() }
                    else -> Unit
                }
                is BlockV2.ItemsImageRight -> when (block.items.firstOrNull()) {
                    is ItemsImageRightBlockItem.ItemImageRightSourceProgram -> with(ProgramImageRightItem(itemImageRightSourceProgramBlock, block)) { invoke() }
                    is ItemsImageRightBlockItem.ItemImageRightSourceVideo -> with(VideoImageRightItem(itemImageRightSourceVideoBlock, block)) { invoke() }
                    else -> Unit
                }
                is BlockV2.GridItems -> when (block.items.firstOrNull()) {
                    is GridItemsBlockItem.ItemSourceChannel -> GridItemSliderSourceChannelItem(gridItemSliderSourceChannelBlock, block)(this)
                    is GridItemsBlockItem.ItemSourceGenre -> GridItemSliderSourceGenreItem(gridItemSliderSourceGenreBlock, block)(this)
                    is GridItemsBlockItem.ItemSourceSection -> GridItemSliderSourceSectionItem(gridItemSliderSourceSectionBlock, block)(this)
                    else -> Unit
                }
            }
        }
    }
}
