/*
 * Draws the player menus as full-screen stacked layer boxes, taking the cast or normal layer list
 * by castMode and rendering each layer's elements.
 */
package wps.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

@Composable
fun PlayerMenus(playerRenderer: PlayerRenderer, castMode: MutableState<Boolean> = mutableStateOf(false)) {
    Box (modifier = Modifier.fillMaxSize()) {
        // Reading castMode.value here makes a change to that state pick the other layer list on
        // recomposition.
        val layers = if(castMode.value) playerRenderer.castMenusLayers else playerRenderer.menusLayers
        layers.forEach { layer ->
            Box(
                modifier = layer.modifier.align(layer.alignment),
                contentAlignment = layer.contentAlignment
            ) {
                // Ascending order value sets the render sequence, and setupElementBehaviour runs
                // on each element just before its render.
                layer.elements.sortedBy { it.order }.forEach {
                    playerRenderer.setupElementBehaviour(it,castMode)
                    it.render()
                }
            }
        }
    }
}
