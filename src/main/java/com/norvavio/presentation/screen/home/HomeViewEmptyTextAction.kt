/*
 * A text handler that does nothing and discards the string it is given.
 */
package com.norvavio.presentation.screen.home

internal object HomeViewEmptyTextAction : (String) -> Unit {
    override fun invoke(value: String) {
        /*Empty Impl*/
    }
}
