package wps.player

import wps.player.ui.PlayerRenderer

/**
 * Hands the renderer a builder made to the player activity that shows it.
 */
object PlayerRendererStore {
    private var renderer: PlayerRenderer? = null

    fun getRenderer(): PlayerRenderer? = renderer

    internal fun setRenderer(renderer: PlayerRenderer?) {
        this.renderer = renderer
    }
}
