/*
 * Wraps a lambda in a class and calls it on each invoke.
 */
package wps.player.elements.menus

internal class ForwardAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
