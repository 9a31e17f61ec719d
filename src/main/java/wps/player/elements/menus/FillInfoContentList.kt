/*
 * Adds the phone and country rows to a lazy column. Each row is added only when the menu requires
 * that source and the field is non-null.
 */
package wps.player.elements.menus

import androidx.compose.foundation.lazy.LazyListScope
import wps.player.models.Field

class FillInfoContentList(
    private val menu: DefaultQuizMenu,
    private val phoneNumberField: Field?,
    private val countryField: Field?
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Phone is checked before country, so when both are shown the phone row comes first.
        if (menu.requirePhoneSource.value) {
            phoneNumberField?.let {
                lazyColumn.item { PhoneFieldItem(menu, it).invoke(this) }
            }
        }
        if (menu.requireCountrySource.value) {
            countryField?.let {
                lazyColumn.item { CountryFieldItem(menu, it).invoke(this) }
            }
        }
    }
}
