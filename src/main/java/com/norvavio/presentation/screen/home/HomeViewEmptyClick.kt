/*
 * A shared click handler that does nothing, for wherever a callback is required.
 */
package com.norvavio.presentation.screen.home

internal object HomeViewEmptyClick : () -> Unit {
    override fun invoke() {
        /*Empty Impl*/
    }
}
