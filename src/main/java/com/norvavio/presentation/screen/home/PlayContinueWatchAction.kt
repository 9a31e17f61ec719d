/*
 * Resumes a continue-watch item in a player. It uses the audio player route when the item's type
 * equals the Audio type name and the regular player otherwise.
 */
package com.norvavio.presentation.screen.home

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

internal class PlayContinueWatchAction(
    private val onNavigate: (ViewEvents) -> Unit,
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch
) : () -> Unit {
    override fun invoke() {
        // Any other type value, including null, selects the Player route; for example, an item
        // with a null type opens the regular player.
        val route = if (item.type == BlockItemType.Audio.typeName) {
            NavigationRoutes.AudioPlayer.screenRout
        } else {
            NavigationRoutes.Player.screenRout
        }
        onNavigate(
            ViewEvents.NavigateWithArgs(
                route,
                bundleOf("PlayerNav" to PlayerNav(item.videoId, item.fromSeconds))
            )
        )
    }
}
