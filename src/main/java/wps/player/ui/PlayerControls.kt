/*
 * Shows the player's control layers over the video and hides them on a countdown. The renderer
 * supplies the layers and the controls manager, whose showControls and timeLeftToHideControls
 * state this composable reads and writes. castMode picks cast or local layers. Each element is set
 * up by the renderer right before it is drawn.
 */
package wps.player.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import wps.player.models.Orientation
import wps.player.theme.black
import wps.player.utils.handleDPadKeyEvents
import wps.player.utils.noRippleClickable

/**
 * The player's controls: keeps the progress and control states up to date while composed, and
 * shows the control layers until controlsVisibilityDelay passes with no key pressed. A tap on
 * the controls' background hides them.
 */
@Composable
fun PlayerControls(
    renderer: PlayerRenderer,
    modifier: Modifier = Modifier,
    castMode: MutableState<Boolean> = mutableStateOf(false)
) {
    val controlsManager = renderer.playerControlsManager
    val isFocused = remember { mutableStateOf(false) }
    // Keyed on Unit, so the loop starts once when composed, is never restarted by recomposition
    // and is cancelled when the controls leave the composition.
    LaunchedEffect(Unit) {
        runRenderLoop(castMode, renderer)
    }
    // Restarts whenever showControls changes. On true, the timer is reset and then counted down in
    // half-second ticks.
    LaunchedEffect(controlsManager.showControls.value) {
        if (controlsManager.showControls.value) {
            ResetControlsTimer(renderer)()
            // Anything that raises the time left while this loop runs keeps the controls up
            // longer. A time that is not a multiple of TICK ends below zero: 1.2 s takes three
            // ticks, to -0.3 s.
            while (controlsManager.timeLeftToHideControls.value > Duration.ZERO) {
                delay(TICK)
                controlsManager.timeLeftToHideControls.value -= TICK
            }
            // Setting showControls to false changes the effect's key, so the effect restarts and
            // does nothing until the controls are shown again.
            controlsManager.showControls.value = false
        }
    }
    AnimatedVisibility(
        visible = controlsManager.showControls.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(black.copy(alpha = 0.4f))
                .handleDPadKeyEvents(KeyPressHandler(renderer, isFocused), DismissControlsOnBack(renderer))
                .noRippleClickable(onClick = ToggleControls(renderer)),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading castMode.value here makes the layer set switch on recomposition when cast
            // mode changes.
            for (layer in if (castMode.value) renderer.castControlLayers else renderer.controlLayers) {
                when (layer.orientation) {
                    Orientation.Vertical -> Column(
                        layer.modifier.align(layer.alignment),
                        verticalArrangement = layer.verticalArrangement,
                        horizontalAlignment = layer.contentHorizontalAlignment
                    ) {
                        // sortedBy is stable, so elements with equal order keep their list order.
                        // Setup runs again before every render on each recomposition.
                        for (element in layer.elements.sortedBy { it.order }) {
                            renderer.setupElementBehaviour(element, castMode)
                            element.render()
                        }
                    }

                    Orientation.Horizontal -> Row(
                        layer.modifier.align(layer.alignment),
                        horizontalArrangement = layer.horizontalArrangement,
                        verticalAlignment = layer.contentVerticalAlignment
                    ) {
                        for (element in layer.elements.sortedBy { it.order }) {
                            renderer.setupElementBehaviour(element, castMode)
                            element.render()
                        }
                    }

                    Orientation.Overlay -> Box(
                        layer.modifier.align(layer.alignment),
                        contentAlignment = layer.contentAlignment
                    ) {
                        for (element in layer.elements.sortedBy { it.order }) {
                            renderer.setupElementBehaviour(element, castMode)
                            element.render()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The countdown step, which is also the finest unit the hide delay is kept in.
 */
private val TICK = 0.5.seconds
