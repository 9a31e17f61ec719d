/*
 * Holds the change-password form's three field values, which start empty, and an error message per
 * field, where null means none.
 */
package com.norvavio.presentation.screen.account.components.changepassword

data class ChangePasswordFormState (
    val oldPassword: String = "",
    val oldPasswordError: String? = null,
    val newPassword: String = "",
    val newPasswordError: String? = null,
    val confirmNewPassword: String = "",
    val confirmNewPasswordError: String? = null,
)
