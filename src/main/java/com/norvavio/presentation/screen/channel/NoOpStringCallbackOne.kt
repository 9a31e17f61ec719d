/*
 * Single-string callback that ignores its argument and has no effect.
 */
package com.norvavio.presentation.screen.channel

object NoOpStringCallbackOne : (String) -> Unit {
    override fun invoke(value: String) {}
}
