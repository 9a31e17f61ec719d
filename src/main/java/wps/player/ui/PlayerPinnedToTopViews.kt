/*
 * Draws the player's pinned-to-top layers inside a full-size Box anchored at the top start.
 * castMode chooses between the renderer's cast layer list and its normal layer list. Each layer
 * becomes a Column, a Row or a Box, depending on its orientation. Its elements are sorted by
 * order, and each one is passed to setupElementBehaviour with castMode before its render call.
 */
package wps.player.ui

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

/**
 * When no castMode is passed, a new state holding false is used, so the normal pinnedToTopLayers
 * list is drawn.
 */
@Composable
fun PlayerPinnedToTopViews(
    playerRenderer: PlayerRenderer,
    castMode:MutableState<Boolean> = mutableStateOf(false)
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Reading castMode.value here recomposes this Box and swaps the layer list when the state
        // changes.
        val pinnedToTopLayers= if(castMode.value){
            playerRenderer.castPinnedToTopLayers
        }else{
            playerRenderer.pinnedToTopLayers
        }
        // Layers stack in one Box, so later layers draw over earlier ones.
        pinnedToTopLayers.forEach { layer ->
            when (layer.orientation) {
                // In a vertical layer, the elements are stacked in a Column, and layer.alignment
                // positions that Column inside the outer top-start Box.
                Orientation.Vertical -> {
                    Column(
                        modifier = layer.modifier.align(layer.alignment),
                        verticalArrangement = layer.verticalArrangement,
                        horizontalAlignment = layer.contentHorizontalAlignment
                    ) {
                        // sortedBy is stable, so equal order values keep list order.
                        layer.elements.sortedBy {
                            it.order
                        }.forEach {
                            // The same castMode state goes to every element in every layer, and
                            // setup always runs before that element renders.
                            playerRenderer.setupElementBehaviour(it,castMode)
                            it.render()
                        }
                    }
                }

                // In a horizontal layer, the elements are placed side by side in a Row, using the
                // layer's horizontal arrangement.
                Orientation.Horizontal -> {
                    Row(
                        modifier = layer.modifier.align(layer.alignment),
                        horizontalArrangement = layer.horizontalArrangement,
                        verticalAlignment = layer.contentVerticalAlignment
                    ) {
                        layer.elements.sortedBy {
                            it.order
                        }.forEach {
                            playerRenderer.setupElementBehaviour(it,castMode)
                            it.render()
                        }
                    }
                }

                // In an overlay layer, the elements share one Box and are positioned by
                // layer.contentAlignment instead of an arrangement.
                Orientation.Overlay -> {
                    Box(
                        modifier = layer.modifier.align(layer.alignment),
                        contentAlignment = layer.contentAlignment
                    ) {
                        // Elements sorted later draw on top.
                        layer.elements.sortedBy {
                            it.order
                        }.forEach {
                            playerRenderer.setupElementBehaviour(it,castMode)
                            it.render()
                        }
                    }
                }

                else -> {}
            }
        }

    }
}
