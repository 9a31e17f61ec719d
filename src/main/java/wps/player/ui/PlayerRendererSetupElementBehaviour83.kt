/*
 * A constant predicate that answers true on every call.
 */
package wps.player.ui

internal object PlayerRendererSetupElementBehaviour83 : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
