/*
 * Holds one drawable piece of the player: its setters fill in the modifier, content, order and an
 * optional blurred backdrop, each returning the same element so calls chain, and render draws
 * either the content alone or the content over a blurred backdrop of the same size.
 */
package wps.player.models

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.Dp

/**
 * One drawable piece of the player. Its content is drawn in its layer in ascending order; an
 * element with blurred content draws that content blurred behind its own.
 */
open class PlayerElement {
    open var modifier: Modifier = Modifier

    open var content: @Composable () -> Unit = {}

    var order: Int = 0

    var blurRadius: Dp? = null
        private set

    var blurredContent: (@Composable () -> Unit)? = null
        private set

    open fun setModifier(modifier: Modifier): PlayerElement = apply {
        this.modifier = modifier
    }

    open fun setContent(content: @Composable () -> Unit): PlayerElement = apply {
        this.content = content
    }

    fun setOrder(order: Int): PlayerElement = apply {
        this.order = order
    }

    /**
     * Radius and backdrop are set only together, so render draws a backdrop only after this call.
     */
    fun setBlurredContent(radius: Dp, content: @Composable () -> Unit): PlayerElement = apply {
        this.blurRadius = radius
        this.blurredContent = content
    }

    @Composable
    open fun render() {
        // Local copies let the null checks smart-cast, which the mutable properties themselves
        // would not.
        val backdrop = blurredContent
        val radius = blurRadius
        if (backdrop != null && radius != null) {
            Box(contentAlignment = Alignment.Center) {
                // matchParentSize gives the backdrop the content's size without widening the Box.
                Box(modifier = Modifier.matchParentSize().blur(radius)) { backdrop() }
                content()
            }
        } else {
            content()
        }
    }
}
