/*
 * A subtitle button for the player, built with a fluent builder. Each setter replaces one field
 * and returns the same instance, so calls can be chained before `content` is composed. When
 * composed, `content` calls `showSource` and draws nothing while it returns false. Otherwise it
 * builds a focusable, clickable Box. The Box's focus state, read from one shared interaction
 * source, picks both the border and the icon's color filter. A click runs `action` if one was set.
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

class DefaultSubtitleButton : FocusablePlayerElement() {

    /**
     * Default layout is 4dp horizontal padding around a 40dp square.
     */
    override var modifier: Modifier = Modifier
        .padding(start = 4.dp, end = 4.dp)
        .size(40.dp)
    /**
     * Added after `modifier` only while the button holds focus.
     */
    var focusedModifier: Modifier = Modifier.border(2.dp, red, RoundedCornerShape(8.dp))
    var iconModifier: Modifier = Modifier
    /**
     * Stays null until setAction is called, and a click then does nothing.
     */
    var action: (() -> Unit)? = null
    var icon = R.drawable.ic_wps_subtitle
    var colorFilter: ColorFilter? = null
    var focusedColorFilter: ColorFilter? = null
    /**
     * Defaults to false, so the button stays hidden until setShowSource supplies a condition.
     */
    var showSource: () -> Boolean = { false }

    /**
     * The flag comes from `content`. When focused, `focusedColorFilter` is used even if it is
     * null, which draws the icon without a filter.
     */
    override var focusableContent: @Composable (isFocused: Boolean) -> Unit = { isFocused ->
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = iconModifier,
            colorFilter = if (isFocused) focusedColorFilter else colorFilter
        )
    }

    /**
     * One interaction source is shared by focusable, the click handler and
     * collectIsFocusedAsState, so a single focus flag drives both the border and the icon tint.
     * `initialFocusState` is kept across recompositions and passed, with `shouldAutoFocus`, to
     * focusOnInitialVisibility.
     */
    override var content: @Composable () -> Unit = {
        val isVisible = showSource();
        // Re-read the visibility only when the reported value changes
        val showSubtitleButton = remember(isVisible) { showSource() }
        val initialFocusState = remember { mutableStateOf(false) };
        val mutableInteractionSource = remember { MutableInteractionSource() }
        val mutedButtonIsFocused by mutableInteractionSource.collectIsFocusedAsState()
        if(showSubtitleButton){
            // The border comes after `modifier`'s padding and size, so with the defaults it
            // outlines the inner 40dp square, not the padding.
            val subtitleButtonModifier =
                modifier.then(if (mutedButtonIsFocused) focusedModifier else Modifier)
                .focusOnInitialVisibility(initialFocusState, shouldAutoFocus)
                .focusable(interactionSource = mutableInteractionSource)
                .noRippleClickable(interactionSource = mutableInteractionSource) { action?.invoke() }
            Box(
                modifier = subtitleButtonModifier,
                contentAlignment = Alignment.Center
            ) {
                // A composable set through setFocusableContent receives the same focus flag.
                focusableContent(mutedButtonIsFocused)
            }
        }
    }

    /**
     * Replaces the whole default, so the 4dp padding and 40dp size are lost unless the new
     * modifier adds them.
     */
    override fun setModifier(modifier: Modifier): DefaultSubtitleButton {
        this.modifier = modifier;
        return this;
    }

    fun setFocusedModifier(modifier: Modifier): DefaultSubtitleButton {
        this.focusedModifier = modifier;
        return this;
    }

    fun setIconModifier(modifier: Modifier): DefaultSubtitleButton {
        this.iconModifier = modifier;
        return this;
    }

    fun setIcon(icon: Int): DefaultSubtitleButton {
        this.icon = icon;
        return this;
    }

    fun setColorFilter(colorFilter: ColorFilter?): DefaultSubtitleButton {
        this.colorFilter = colorFilter;
        return this;
    }

    fun setFocusedColorFilter(colorFilter: ColorFilter?): DefaultSubtitleButton {
        this.focusedColorFilter = colorFilter;
        return this;
    }

    fun setShowSource(showSource: () -> Boolean): DefaultSubtitleButton {
        this.showSource = showSource;
        return this;
    }


    override fun setFocusableContent(content: @Composable (isFocused: Boolean) -> Unit): DefaultSubtitleButton {
        this.focusableContent = content;
        return this;
    }

    fun setAction(action: () -> Unit): DefaultSubtitleButton {
        this.action = action;
        return this;
    }
}
