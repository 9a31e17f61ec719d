/*
 * Holds the email form's current input plus field and general error texts, both null by default.
 */
package com.norvavio.presentation.screen.email_sign_in

data class EmailCheckFormState(
    val email: String = "",
    val emailError: String? = null,
    val generalError: String? = null
)
