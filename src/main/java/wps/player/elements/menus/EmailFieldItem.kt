/*
 * Renders the email row of a lazy list by handing the field to the menu's fieldContent.
 */
package wps.player.elements.menus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import wps.player.models.Field

class EmailFieldItem(
    private val menu: DefaultQuizMenu,
    private val field: Field
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // No visibility state and no extra action are passed; only the keyboard type changes from
        // the default to an email keyboard.
        menu.fieldContent(field, null, KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email), null)
    }
}
