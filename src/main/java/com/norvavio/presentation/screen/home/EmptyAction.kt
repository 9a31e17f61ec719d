/*
 * An action that takes no arguments and does nothing when invoked.
 */
package com.norvavio.presentation.screen.home

private class EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
