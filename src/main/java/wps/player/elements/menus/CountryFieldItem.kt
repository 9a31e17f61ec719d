/*
 * Renders the country row of a lazy list through the menu's fieldContent, using the default
 * keyboard.
 */
package wps.player.elements.menus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import wps.player.models.Field

class CountryFieldItem(
    private val menu: DefaultQuizMenu,
    private val field: Field
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The last argument ties this row to the menu's countriesAction; the other field rows pass
        // null there.
        menu.fieldContent(field, null, KeyboardOptions.Default, CountriesAction(menu))
    }
}
