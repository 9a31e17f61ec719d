package com.norvavio.domain.utils

/**
 * Holds five values with data class equality and copy.
 */
data class Tuple5<A, B, C, D, E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
)
