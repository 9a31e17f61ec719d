/*
 * Invokes the menu's shared dismiss action if one is set.
 */
package wps.player.elements.menus

internal class DismissFailureAction(
    private val menu: DefaultQuizMenu,
) : () -> Unit {
    override fun invoke() {
        menu.dismissAction?.invoke()
    }
}
