/*
 * Builds a focusable audio-track button for the player UI from chainable settings, where each
 * setter stores a value and returns the same instance. The content lambda reads those fields while
 * it composes. It draws the box only when the show source returns true. One interaction source
 * feeds both focus tracking and clicks, so gaining focus swaps in the focused border and the
 * focused color filter. The fields are plain properties rather than Compose state, so changing
 * them after composition does not by itself recompose the button.
 */
package wps.player.elements.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import wps.player.R
import wps.player.models.FocusablePlayerElement
import wps.player.theme.red
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.noRippleClickable

class DefaultAudioTrackButton :
  FocusablePlayerElement() {

  override var modifier: Modifier = Modifier
    .padding(start = 8.dp)
    .size(size = 40.dp)

  /**
   * Added on top of the base modifier only while the box holds focus, drawing a 2 dp red rounded
   * border.
   */
  var focusedModifier: Modifier = Modifier
    .border(
      width = 2.dp,
      color = red,
      shape = RoundedCornerShape(8.dp),
    )

  var icon = R.drawable.ic_wps_audio

  var colorFilter: ColorFilter? = null

  var focusedColorFilter: ColorFilter? = null

  /**
   * Defaults to false, so the button draws nothing until a show source is set.
   */
  var showSource: () -> Boolean = { false }

  /**
   * The lambda's parameter is the focus flag, and a null filter draws the icon untinted.
   */
  override var focusableContent: @Composable (isFocused: Boolean) -> Unit =
    {
      Image(
        painter = painterResource(icon),
        contentDescription = "",
        colorFilter = if (it) focusedColorFilter else colorFilter,
      )
    }

  var action: (() -> Unit)? = null

  override var content: @Composable () -> Unit = {

    var paramShow = showSource()
    val show = remember(key1 = paramShow) {
      // This recomputes only when the value read just above changes, so show always matches the
      // latest showSource result.
      showSource()
    }

    val isFirstVisible = remember { mutableStateOf(false) }

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    if (show) {
      // The same interaction source is passed to both focusable and the click handler, which is
      // what makes isFocused follow this box. A null action makes clicks do nothing.
      Box(
        modifier = modifier
          .then(if (isFocused) focusedModifier else Modifier)
          .focusOnInitialVisibility(isFirstVisible, shouldAutoFocus)
          .focusable(interactionSource = interactionSource)
          .noRippleClickable(interactionSource = interactionSource) { action?.invoke() },
        contentAlignment = Alignment.Center,
      ) {
        focusableContent(isFocused)
      }
    }
  }

  override fun setModifier(modifier: Modifier): DefaultAudioTrackButton {
    this.modifier = modifier
    return this
  }

  fun setFocusedModifier(modifier: Modifier): DefaultAudioTrackButton {
    focusedModifier = modifier
    return this
  }

  fun setIcon(icon: Int): DefaultAudioTrackButton {
    this.icon = icon
    return this
  }

  fun setColorFilter(colorFilter: ColorFilter?): DefaultAudioTrackButton {
    this.colorFilter = colorFilter
    return this
  }

  fun setFocusedColorFilter(colorFilter: ColorFilter?): DefaultAudioTrackButton {
    this.focusedColorFilter = colorFilter
    return this
  }

  fun setShowSource(showSource: () -> Boolean): DefaultAudioTrackButton {
    this.showSource = showSource
    return this
  }

  override fun setFocusableContent(content: @Composable (isFocused: Boolean) -> Unit): DefaultAudioTrackButton {
    this.focusableContent = content
    return this
  }

  fun setAction(action: () -> Unit): DefaultAudioTrackButton {
    this.action = action
    return this
  }
}
