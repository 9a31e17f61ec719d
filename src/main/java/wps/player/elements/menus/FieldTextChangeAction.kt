/*
 * Writes typed text into the field and clears any error set for it.
 */
package wps.player.elements.menus

import wps.player.models.Field

internal class FieldTextChangeAction(
    private val field: Field,
) : (String) -> Unit {
    override fun invoke(text: String) {
        field.value.value = text
        field.error.value = null
    }
}
