/*
 * Forwards a call to the menu's countriesAction, doing nothing while it is null.
 */
package wps.player.elements.menus

class CountriesAction(private val menu: DefaultQuizMenu) : () -> Unit {
    override fun invoke() {
        menu.countriesAction?.invoke()
    }
}
