/*
 * Stateless supplier whose invoke always yields the fixed float 1f.
 */
package wps.player.ui

internal object PlayerRendererSetupElementBehaviour90 : () -> Float {
    override fun invoke(): Float {
        return 1f
    }
}
