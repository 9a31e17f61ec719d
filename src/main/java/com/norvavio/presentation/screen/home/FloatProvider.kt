/*
 * Returns the same Float, fixed at construction, every time it is invoked.
 */
package com.norvavio.presentation.screen.home

private class FloatProvider(private val value: Float) : () -> Float {
    override fun invoke(): Float = value
}
