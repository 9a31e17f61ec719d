/*
 * Wraps the audio player's control row in a composable that always lays it out left to right.
 */
package com.norvavio.presentation.screen.player.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import wps.player.PlayerBuilder

internal class AudioPlayerLayoutContent(
    private val builder: PlayerBuilder,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Overriding the layout direction keeps the row's order fixed even under right-to-left
        // locales.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr,
        ) {
            AudioPlayerRowContent(builder)()
        }
    }
}
