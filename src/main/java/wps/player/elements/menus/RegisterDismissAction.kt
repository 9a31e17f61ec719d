/*
 * Calls the same dismissAction as QuizDismissAction and skips it while it is null.
 */
package wps.player.elements.menus

class RegisterDismissAction(private val menu: DefaultQuizMenu) : () -> Unit {
    override fun invoke() {
        menu.dismissAction?.invoke()
    }
}
