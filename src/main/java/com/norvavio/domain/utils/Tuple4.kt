package com.norvavio.domain.utils

/**
 * Holds four values with data class equality and copy.
 */
data class Tuple4<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
