/*
 * Draws a focusable, clickable rating button in Compose that shows one of three drawables, picked
 * from an observed RatingType state. Settings are kept in mutable fields, and chained setters that
 * return the same instance change them. content reads showSource and ratingTypeSource while
 * composing, so changing their values changes whether the button appears and which icon it shows.
 * One MutableInteractionSource tracks focus, and the focused flag passes into focusableContent to
 * choose the color filter.
 */
package wps.player.elements.buttons

import androidx.annotation.DrawableRes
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import wps.player.R
import wps.player.models.FocusablePlayerElement
import wps.player.models.RatingType
import wps.player.theme.red
import wps.player.utils.focusOnInitialVisibility
import wps.player.utils.noRippleClickable

class DefaultRatingButton : FocusablePlayerElement() {
    override var modifier: Modifier = Modifier
        .padding(start = 8.dp)
        .size(40.dp)

    /**
     * Added after modifier only while focused. By default it is a red 2dp rounded border around
     * the 40dp box.
     */
    var focusedModifier: Modifier = Modifier.border(2.dp, red, RoundedCornerShape(8.dp))

    var iconModifier: Modifier = Modifier

    /**
     * The icon fields have private setters, so they change only through setLikedIcon,
     * setDislikedIcon and setNeutralIcon.
     */
    @DrawableRes
    var likedIcon: Int = R.drawable.ic_wps_like_filled
        private set

    @DrawableRes
    var dislikedIcon: Int = R.drawable.ic_wps_dislike_filled
        private set

    @DrawableRes
    var neutralIcon: Int = R.drawable.ic_wps_like
        private set

    var colorFilter: ColorFilter? = null

    var focusedColorFilter: ColorFilter? = null

    /**
     * While its value is false, content emits nothing, so the button can't be focused or clicked.
     */
    var showSource: MutableState<Boolean> = mutableStateOf(false)

    var ratingTypeSource: MutableState<RatingType> = mutableStateOf(RatingType.NEUTRAL)

    override var focusableContent: @Composable ((isFocused: Boolean) -> Unit) = { isFocused ->
        val ratingType = ratingTypeSource.value
        // Icon matching the current rating
        val icon = remember(ratingType) {
            mutableIntStateOf(
                when (ratingType) {
                    // NEUTRAL and any other RatingType value fall through to neutralIcon.
                    RatingType.LIKED -> likedIcon
                    RatingType.DISLIKED -> dislikedIcon
                    else -> neutralIcon
                }
            )
        }

        Image(
            painter = painterResource(id = icon.intValue),
            contentDescription = "",

            modifier = iconModifier,
            colorFilter = if (isFocused) focusedColorFilter else colorFilter,
        )
    }

    override var content: @Composable (() -> Unit) = {
        val show = remember(showSource) { showSource }
        val shouldAutoFocus = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        if (show.value) {
            // focusable and noRippleClickable share interactionSource, so isFocused follows the
            // same source that handles clicks.
            val finalModifier = modifier
                .then(if (isFocused) focusedModifier else Modifier)
                .focusOnInitialVisibility(shouldAutoFocus, this.shouldAutoFocus)
                .focusable(interactionSource = interactionSource)
                .noRippleClickable(
                    interactionSource = interactionSource,
                    onClick = { action?.invoke() },
                )

            // propagateMinConstraints is false, so the Image keeps its own size and is centered
            // instead of being stretched to the box's minimum.
            Box(
                modifier = finalModifier,
                propagateMinConstraints = false,
                contentAlignment = Alignment.Center,
                content = { focusableContent.invoke(isFocused) },
            )
        }
    }

    var action: (() -> Unit)? = null

    /**
     * Each setter returns this, so a button can be set up in one chain, for example
     * DefaultRatingButton().setLikedIcon(id).setAction { }.
     */
    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    fun setFocusedModifier(modifier: Modifier) = apply { focusedModifier = modifier }

    fun setIconModifier(modifier: Modifier) = apply { iconModifier = modifier }

    fun setLikedIcon(@DrawableRes likedIcon: Int) = apply { this.likedIcon = likedIcon }

    fun setDislikedIcon(@DrawableRes dislikedIcon: Int) = apply { this.dislikedIcon = dislikedIcon }

    fun setNeutralIcon(@DrawableRes neutralIcon: Int) = apply { this.neutralIcon = neutralIcon }

    fun setColorFilter(colorFilter: ColorFilter?) = apply { this.colorFilter = colorFilter }

    fun setFocusedColorFilter(colorFilter: ColorFilter?) =
        apply { focusedColorFilter = colorFilter }

    fun setShowSource(showSource: MutableState<Boolean>) =
        apply { this.showSource = showSource }

    fun setRatingTypeSource(ratingTypeSource: MutableState<RatingType>) =
        apply { this.ratingTypeSource = ratingTypeSource }

    override fun setFocusableContent(content: @Composable ((isFocused: Boolean) -> Unit)) =
        apply { this.focusableContent = content }

    /**
     * The action is stored, not called, and runs on each later click through noRippleClickable.
     */
    fun setAction(action: () -> Unit) = apply { this.action = action }
}
