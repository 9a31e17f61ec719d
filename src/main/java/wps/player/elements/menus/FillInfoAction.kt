/*
 * Forwards a call to the menu's fillInfoAction, doing nothing while it is null.
 */
package wps.player.elements.menus

class FillInfoAction(
    private val menu: DefaultQuizMenu
) : () -> Unit {
    override fun invoke() {
        menu.fillInfoAction?.invoke()
    }
}
