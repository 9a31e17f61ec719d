/*
 * Draws player elements that stay over the video whenever the playback controls are hidden, fading
 * them in and out as the controls toggle. The cast-mode state picks which of the renderer's two
 * layer lists is used. Each layer's orientation chooses a column, row or stacked box, placed by
 * the layer's own alignment. Elements are sorted by order, and each has its behaviour set up by
 * the renderer just before it renders.
 */
package wps.player.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import wps.player.models.Orientation

@Composable
fun PlayerAlwaysOnTopViews(
    playerRenderer: PlayerRenderer,
    castMode: MutableState<Boolean> = mutableStateOf(false)
) {
    // Visibility is the inverse of showControls, so these layers fade out whenever the controls
    // appear.
    AnimatedVisibility(
        !playerRenderer.playerControlsManager.showControls.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Filling the screen lets each layer's own align place it anywhere; TopStart only affects
        // children without an align of their own.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // cast mode uses its own set of always-on-top layers
            for (layer in if (castMode.value) playerRenderer.castAlwaysOnTopLayers else playerRenderer.alwaysOnTopLayers) {
                // Any orientation other than these three renders nothing.
                when (layer.orientation) {
                    Orientation.Vertical -> Column(
                        layer.modifier.align(layer.alignment),
                        verticalArrangement = layer.verticalArrangement,
                        horizontalAlignment = layer.contentHorizontalAlignment
                    ) {
                        // sortedBy is stable, so orders 2, 1, 2 render the order-1 element first,
                        // then both order-2 elements in their list sequence.
                        for (element in layer.elements.sortedBy { it.order }) {
                            // Behaviour is wired before each render, receiving castMode so the
                            // element can act on the current mode.
                            playerRenderer.setupElementBehaviour(element, castMode)
                            element.render()
                        }
                    }

                    Orientation.Horizontal -> Row(
                        layer.modifier.align(layer.alignment),
                        horizontalArrangement = layer.horizontalArrangement,
                        verticalAlignment = layer.contentVerticalAlignment
                    ) {
                        for (element in layer.elements.sortedBy { it.order }) {
                            playerRenderer.setupElementBehaviour(element, castMode)
                            element.render()
                        }
                    }

                    // Box stacks its children, so an element with a higher order is drawn over
                    // those with lower ones.
                    Orientation.Overlay -> Box(
                        layer.modifier.align(layer.alignment),
                        contentAlignment = layer.contentAlignment
                    ) {
                        for (element in layer.elements.sortedBy { it.order }) {
                            playerRenderer.setupElementBehaviour(element, castMode)
                            element.render()
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
