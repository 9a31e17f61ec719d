/*
 * A string handler that does nothing and ignores the value it receives.
 */
package com.norvavio.presentation.screen.home

internal object HomeViewEmptyStringAction : (String) -> Unit {
    override fun invoke(value: String) {
        /*Empty Impl*/
    }
}
