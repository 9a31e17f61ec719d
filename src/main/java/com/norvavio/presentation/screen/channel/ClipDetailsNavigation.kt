/*
 * Navigates from a clip to the clip details route, passing a ClipDetailsNav built with the clip's
 * program id.
 */
package com.norvavio.presentation.screen.channel

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.ClipDetailsNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

class ClipDetailsNavigation(
    private val onNavigate: (ViewEvents) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip,
) : () -> Unit {
    override fun invoke() {
        // Only programId is read from the item; the clip's video id and start offset are not
        // passed here.
        onNavigate(
            ViewEvents.NavigateWithArgs(
                NavigationRoutes.Clip_Details.screenRout,
                bundleOf("ClipDetailsNav" to ClipDetailsNav("", item.programId))
            )
        )
    }
}
