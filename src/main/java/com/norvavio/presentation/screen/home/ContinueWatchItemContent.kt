/*
 * Draws one continue-watch slider item and connects its three taps to separate action objects. The
 * main tap resumes playback, the info tap opens the item's program page, and the close tap removes
 * the item through onRemoveVideoItem. The play and info actions both navigate through the same
 * onNavigate callback.
 */
package com.norvavio.presentation.screen.home

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.block_items.HorizontalSliderItemSourceContinueWatch
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.utils.sdp

internal class ContinueWatchItemContent(
    private val onNavigate: (ViewEvents) -> Unit,
    private val onRemoveVideoItem: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch
    ) {
        HorizontalSliderItemSourceContinueWatch(
            placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
            title = item.title ?: "",
            image = item.image ?: "",
            width = 160.sdp,
            progress = item.progress,
            onItemClicked = PlayContinueWatchAction(onNavigate, item),
            ontInfoClicked = OpenProgramAction(item = item, onNavigate = onNavigate),
            ontCloseClicked = RemoveContinueWatchAction(item, onRemoveVideoItem),
        )
    }
}
