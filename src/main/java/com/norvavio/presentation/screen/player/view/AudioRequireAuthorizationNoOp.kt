/*
 * Supplies a callback that does nothing when invoked and returns Unit.
 */
package com.norvavio.presentation.screen.player.view

internal object AudioRequireAuthorizationNoOp : () -> Unit {

    override fun invoke() = Unit
}
