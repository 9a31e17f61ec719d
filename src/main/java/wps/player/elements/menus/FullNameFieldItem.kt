/*
 * Renders the full-name row of a lazy list through the menu's fieldContent.
 */
package wps.player.elements.menus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import wps.player.models.Field

class FullNameFieldItem(
    private val menu: DefaultQuizMenu,
    private val field: Field
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // This is plain text entry: the default keyboard, no visibility state and no extra action.
        menu.fieldContent(field, null, KeyboardOptions.Default, null)
    }
}
