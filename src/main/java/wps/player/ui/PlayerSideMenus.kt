/*
 * Draws each side menu layer as a child of one full-height Box, aligned by the layer's own
 * settings. Later layers are drawn over earlier ones, and each layer draws its elements in order.
 */
package wps.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Player side menu layers
@Composable
fun PlayerSideMenus(
    playerRenderer: PlayerRenderer
) {
    Box(
        modifier = Modifier.fillMaxHeight()
    ) {
// Side menu layers
        playerRenderer.sideMenusLayers.forEach { layer ->
            Box(
                modifier = layer.modifier.align(layer.alignment),
                contentAlignment = layer.contentAlignment
            ) {
                // sortedBy returns a sorted copy, so layer.elements stays unchanged, and equal
                // order values keep their list order.
                layer.elements.sortedBy { it.order }.forEach { element ->
                    playerRenderer.setupElementBehaviour(element)
                    // Each element's behaviour is set up just before that same element renders.
                    element.render()
                }
            }
        }
    }
}
