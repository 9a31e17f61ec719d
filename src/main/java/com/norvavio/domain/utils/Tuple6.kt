/*
 * Generic immutable holder for six values of independent types, with data-class equality and
 * destructuring.
 */
package com.norvavio.domain.utils

data class Tuple6<A, B, C, D, E, F>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F
)
