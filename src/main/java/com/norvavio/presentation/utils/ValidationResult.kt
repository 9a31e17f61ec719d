/*
 * Pairs a pass/fail flag with an optional error message, null by default.
 */
package com.norvavio.presentation.utils

data class ValidationResult(
    val successful: Boolean,
    val errorMessage: String? = null,
)
