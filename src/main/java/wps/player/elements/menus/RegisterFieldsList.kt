/*
 * Builds the registration form as lazy column rows in a fixed order: full name, email, password,
 * confirm password, then phone and country. A row is added only when its field is non-null. The
 * phone and country rows also need the menu's matching require flag, the same rule
 * FillInfoContentList applies. Rows are not wrapped in keys, so their position in this order
 * decides their identity in the list.
 */
package wps.player.elements.menus

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import wps.player.models.Field

class RegisterFieldsList(
    private val fullNameField: Field?,
    private val emailField: Field?,
    private val passwordField: Field?,
    private val confirmedPasswordField: Field?,
    private val menu: DefaultQuizMenu,
    private val phoneNumberField: Field?,
    private val countryField: Field?,
    private val passwordVisibility: MutableState<Boolean>,
    private val confirmedPasswordVisibility: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        fullNameField?.let {
            // The item lambdas capture the property itself rather than the let parameter; both
            // hold the same non-null field.
            lazyColumn.item { FullNameFieldItem(menu, fullNameField).invoke(this) }
        }
        emailField?.let {
            lazyColumn.item { EmailFieldItem(menu, emailField).invoke(this) }
        }
        passwordField?.let {
            // Each password row gets its own visibility state from the constructor, so the two
            // rows never share one.
            lazyColumn.item { PasswordFieldItem(menu, passwordField, passwordVisibility).invoke(this) }
        }
        confirmedPasswordField?.let {
            lazyColumn.item { ConfirmedPasswordFieldItem(menu, confirmedPasswordField, confirmedPasswordVisibility).invoke(this) }
        }
        // The require flags are read while the list content is built, and the field must also be
        // non-null for the row to appear.
        if (menu.requirePhoneSource.value) {
            phoneNumberField?.let {
                lazyColumn.item { PhoneFieldItem(menu, phoneNumberField).invoke(this) }
            }
        }
        if (menu.requireCountrySource.value) {
            countryField?.let {
                lazyColumn.item { CountryFieldItem(menu, countryField).invoke(this) }
            }
        }
    }
}
