/*
 * Lays out the previous, play/pause and next buttons in one vertically centred row. Each button is
 * configured from the shared player builder and rendered at once. Visibility and playing state
 * come from the controls manager or helper objects, and actions are built from the builder.
 */
package com.norvavio.presentation.screen.player.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvavio.presentation.R

import wps.player.PlayerBuilder
import wps.player.elements.buttons.DefaultNextButton
import wps.player.elements.buttons.DefaultPlayButton
import wps.player.elements.buttons.DefaultPreviousButton

internal class AudioPlayerRowContent(
    private val builder: PlayerBuilder,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // All properties are assigned inside apply before render is called, so the button
            // composes with its final configuration.
            DefaultPreviousButton().apply {
                icon = R.drawable.ic_previous
                showSource = builder.playerControlsManager.showPreviousButton
                action = PreviousButtonAction(builder)
                // The focusable and content helpers receive the button instance itself rather than
                // the builder.
                focusableContent = PreviousButtonFocusableContent(this)
                content = PreviousButtonContent(this)
            }.render()

            DefaultPlayButton().apply {
                // The 40 dp padding on every side spaces the play button away from its neighbours.
                modifier = Modifier.padding(horizontal = 40.dp, vertical = 40.dp)
                playIcon = R.drawable.ic_player_play
                pauseIcon = R.drawable.ic_player_pause
                isPlayingSource = PlayButtonIsPlaying(builder)
                action = PlayButtonAction(builder)
                focusableContent = PlayButtonFocusableContent(this)
                // Unlike its focusable helper, the blurred content is built from the builder
                // rather than the button.
                setBlurredContent(7.dp, PlayButtonBlurredContent(builder))
            }.render()

            DefaultNextButton().apply {
                icon = R.drawable.ic_next
                showSource = builder.playerControlsManager.showNextButton
                action = NextButtonAction(builder)
                focusableContent = NextButtonFocusableContent(this)
                content = NextButtonContent(this)
            }.render()
        }
    }
}
