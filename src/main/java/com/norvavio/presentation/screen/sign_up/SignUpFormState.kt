/*
 * Holds the sign-up field values, empty by default, each paired with an error message that is null
 * when absent.
 */
package com.norvavio.presentation.screen.sign_up

data class SignUpFormState(
    val fullName: String = "",
    val fullNameError: String? = null,
    val email: String = "",
    val emailError: String? = null,
    val password: String = "",
    val passwordError: String? = null,
    val confirmPassword: String = "",
    val confirmPasswordError: String? = null,
)
