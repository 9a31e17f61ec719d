/*
 * Click action that sends the player route for a single video. It chooses the audio player when
 * the video's media type equals the audio type name and the video player otherwise.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.video.Video
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

internal class PlayVideoNavigation(private val video: Video, private val onNavigate: (ViewEvents) -> Unit) :
    () -> Unit {
    override fun invoke() {
        // A video without an id makes the click do nothing. The id is placed under the same
        // "PlayerNav" key that OpenPlayerFromAsset uses.
        video.id?.let { id ->
            onNavigate(
                ViewEvents.NavigateWithArgs(
                    if (video.mediaType == BlockItemType.Audio.typeName) NavigationRoutes.AudioPlayer.screenRout
                    else NavigationRoutes.Player.screenRout,
                    bundleOf(
                        "PlayerNav" to PlayerNav(id)
                    )
                )
            )
        }
    }
}
