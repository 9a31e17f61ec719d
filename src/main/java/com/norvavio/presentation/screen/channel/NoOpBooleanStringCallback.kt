/*
 * Callback taking a nullable flag and a string that does nothing.
 */
package com.norvavio.presentation.screen.channel

object NoOpBooleanStringCallback : (Boolean?, String) -> Unit {
    override fun invoke(flag: Boolean?, value: String) {}
}
