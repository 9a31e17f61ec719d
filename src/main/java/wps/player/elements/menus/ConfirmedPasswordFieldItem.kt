/*
 * Renders the confirm-password row of a lazy list by handing the field to the menu's fieldContent
 * with a password keyboard.
 */
package wps.player.elements.menus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import wps.player.models.Field

class ConfirmedPasswordFieldItem(
    private val menu: DefaultQuizMenu,
    private val field: Field,
    private val confirmedPasswordVisibility: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // This row gets its own visibility state, which RegisterFieldsList keeps separate from the
        // state it gives the password row.
        menu.fieldContent(field, confirmedPasswordVisibility, KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password), null)
    }
}
