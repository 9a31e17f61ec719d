/*
 * Renders the phone-number row of a lazy list by handing the field to the menu's fieldContent.
 */
package wps.player.elements.menus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import wps.player.models.Field

class PhoneFieldItem(
    private val menu: DefaultQuizMenu,
    private val field: Field
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Only the keyboard differs from the full-name row: a phone keyboard, still with no
        // visibility state and no extra action.
        menu.fieldContent(field, null, KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone), null)
    }
}
