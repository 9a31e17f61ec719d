/*
 * Click action that opens a player for the asset's last video. It picks the audio player route
 * when the asset's type matches the audio type name and the video player route otherwise, and
 * passes the id in a bundle.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

internal class OpenPlayerFromAsset(
    private val onNavigate: (ViewEvents) -> Unit,
    private val assetData: VODAsset
) :
    () -> Unit {
    override fun invoke() {
        // If there is no last video or it has no playable id, the click does nothing.
        val playableId = assetData.lastVideos?.playableId ?: return
        onNavigate(
            ViewEvents.NavigateWithArgs(
                if (assetData.type == BlockItemType.Audio.typeName) NavigationRoutes.AudioPlayer.screenRout
                else NavigationRoutes.Player.screenRout,
                bundleOf("PlayerNav" to PlayerNav(playableId.toString()))
            )
        )
    }
}
