package wps.player.models

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A group of elements drawn together at one alignment of the player. Layers are drawn in
 * ascending zIndex.
 */
class PlayerLayer(
    val elements: MutableList<PlayerElement> = mutableListOf(),
    val modifier: Modifier = Modifier,
    position: Alignment = Alignment.TopStart,
    val orientation: Orientation = Orientation.Horizontal,
    val zIndex: Float = 0f,
    val verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    val contentHorizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    val contentVerticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    val contentAlignment: Alignment = Alignment.Center
) {
    val alignment: Alignment = position

    val depthOrder: Float
        get() = zIndex
}
