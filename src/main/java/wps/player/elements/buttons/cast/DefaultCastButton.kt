/*
 * Shows a Cast media-route button inside a focusable Compose Box, only while showSource holds
 * true. The content lambda tracks focus through a MutableInteractionSource, adds focusedModifier
 * when focused, and passes hasFocus to focusableContent. focusableContent wraps an inflated
 * MediaRouteButton in an AndroidView, and its factory stores a click action that forwards to that
 * button. Setters return the same instance for chaining and write plain fields, so a change is
 * seen only on a later composition or update.
 */
package wps.player.elements.buttons.cast

import android.graphics.ColorFilter
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import wps.player.R
import wps.player.models.FocusablePlayerElement
import wps.player.theme.red
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.noRippleClickable

class DefaultCastButton : FocusablePlayerElement() {

    override var modifier: Modifier =
        Modifier
            .padding(horizontal = 4.dp)
            .size(40.dp)

    var action: (() -> Unit)? = null
    var focusedModifier: Modifier =
        Modifier
            .border(
                width = 2.dp,
                color = red,
                shape = RoundedCornerShape(8.dp)
            )

    /**
     * Read by both the factory and update, so a new icon is picked up on the next update pass.
     */
    @DrawableRes
    var icon = R.drawable.ic_wps_cast
    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null
    /**
     * Compose observes this state, so flipping its value shows or hides the button without calling
     * any setter.
     */
    var showSource: MutableState<Boolean> = mutableStateOf(false)

    override var focusableContent: @Composable (hasFocus: Boolean) -> Unit = { hasFocus ->
        AndroidView(
            factory = { context ->
                context.setTheme(R.style.MediaRouteButtonTheme)
                val mediaRouteButton: MediaRouteButton =
                    LayoutInflater.from(context)
                        .inflate(R.layout.media_route_button, null) as MediaRouteButton
                CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
                mediaRouteButton.setRemoteIndicatorDrawable(
                    ContextCompat.getDrawable(context, icon)?.apply {
                        // The qualified reference is needed because, inside apply, a bare
                        // colorFilter means the Drawable's own property, which would assign it to
                        // itself.
                        colorFilter = if (hasFocus) { focusedColorFilter } else { this@DefaultCastButton.colorFilter }
                    }
                )
                // Clicks on the Compose wrapper are forwarded to the media route button
                setAction {
                    // The factory sets this action, so it stays null until the AndroidView is
                    // first created, and a click on the Box before then does nothing.
                    mediaRouteButton.performClick()
                }
                mediaRouteButton
            },
            update = { button ->
                button.setRemoteIndicatorDrawable(
                    ContextCompat.getDrawable(button.context, icon)?.apply {
                        // The factory runs once per view, but update runs again on recomposition,
                        // so refetching the drawable here lets the filter follow focus changes.
                        colorFilter = if (hasFocus) { focusedColorFilter } else { this@DefaultCastButton.colorFilter }
                    }
                )
            }
        )
    }

    override var content: @Composable () -> Unit = {
        val isSourceShown by remember(showSource) { showSource }
        val autoFocusSet = remember {
            // Passed with shouldAutoFocus to focusOnInitialVisibility and remembered so its value
            // survives recomposition.
            mutableStateOf(false)
        }
        val interactionSource = remember { MutableInteractionSource() }
        val hasFocus by interactionSource.collectIsFocusedAsState()
        if (isSourceShown) {
            // When isSourceShown turns false, the Box and its AndroidView leave composition, and
            // showing it again reruns the factory, which inflates a new button and resets the
            // action.
            Box(
                modifier = modifier
                    .then(if (hasFocus) focusedModifier else Modifier)
                    .focusOnInitialVisibility(autoFocusSet, shouldAutoFocus)
                    .focusable(interactionSource = interactionSource)
                    .noRippleClickable(interactionSource = interactionSource) {
                        action?.invoke()
                    },
                contentAlignment = Alignment.Center
            ) {
                focusableContent(hasFocus)
            }
        }
    }

    override fun setModifier(modifier: Modifier): DefaultCastButton = apply {
        this.modifier = modifier
    }

    fun setFocusedModifier(modifier: Modifier): DefaultCastButton = apply {
        focusedModifier = modifier
    }

    fun setIcon(@DrawableRes icon: Int): DefaultCastButton = apply {
        this.icon = icon
    }

    fun setColorFilter(colorFilter: ColorFilter?): DefaultCastButton = apply {
        this.colorFilter = colorFilter
    }

    fun setFocusedColorFilter(colorFilter: ColorFilter?): DefaultCastButton = apply {
        focusedColorFilter = colorFilter
    }

    fun setShowSource(showSource: MutableState<Boolean>): DefaultCastButton = apply {
        this.showSource = showSource
    }

    override fun setFocusableContent(content: @Composable (hasFocus: Boolean) -> Unit): DefaultCastButton = apply {
        focusableContent = content
    }

    /**
     * Internal, so only this module can replace it, and a later factory run overwrites whatever
     * was set here.
     */
    internal fun setAction(action: (() -> Unit)?): DefaultCastButton = apply {
        this.action = action
    }
}
