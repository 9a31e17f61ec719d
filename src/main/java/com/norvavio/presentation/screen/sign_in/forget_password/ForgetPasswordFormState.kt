/*
 * Immutable state of the forgot-password form: the typed email, starting empty, and an error
 * message where null means there is no error.
 */
package com.norvavio.presentation.screen.sign_in.forget_password

data class ForgetPasswordFormState(
    val email: String = "",
    val emailError: String? = null,
)
