/*
 * Two-string callback that ignores both arguments and does nothing.
 */
package com.norvavio.presentation.screen.channel

object NoOpStringPairCallback : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {}
}
