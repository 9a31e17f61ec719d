package wps.player.models

import androidx.compose.ui.Alignment

/**
 * Where an element goes: whether it is shown, the alignment of its layer, its order inside that
 * layer and the layer group.
 */
class ElementState(
    val state: State = State.ENABLED,
    position: Alignment = Alignment.Center,
    val order: Int = 0,
    val layerGroup: LayerGroup = LayerGroup.CONTROLS
) {
    val layerAlignment: Alignment = position

    val isEnabled: Boolean
        get() = state == State.ENABLED
}
