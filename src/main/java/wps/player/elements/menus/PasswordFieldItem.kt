/*
 * Renders the password row of a lazy list by handing the field to the menu's fieldContent with a
 * password keyboard.
 */
package wps.player.elements.menus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import wps.player.models.Field

class PasswordFieldItem(
    private val menu: DefaultQuizMenu,
    private val field: Field,
    private val passwordVisibility: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The visibility state belongs to the caller and is passed through unchanged;
        // RegisterFieldsList gives the confirm row a different state.
        menu.fieldContent(field, passwordVisibility, KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password), null)
    }
}
