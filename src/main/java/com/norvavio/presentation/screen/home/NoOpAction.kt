/*
 * An action that takes no arguments and whose invoke returns Unit without doing anything.
 */
package com.norvavio.presentation.screen.home

private class NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
