/*
 * Holds the sign-in field values and their optional error messages, empty by default.
 */
package com.norvavio.presentation.screen.sign_in

data class SignInFormState(
    val email: String = "",
    val emailError: String? = null,
    val password: String = "",
    val passwordError: String? = null
)
