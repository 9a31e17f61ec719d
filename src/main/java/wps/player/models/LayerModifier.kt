package wps.player.models

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The modifier given to the layer that the renderer creates for a group and an alignment.
 */
class LayerModifier(
    val layerGroup: LayerGroup,
    position: Alignment,
    val modifier: Modifier
) {
    val layerAlignment: Alignment = position
}
