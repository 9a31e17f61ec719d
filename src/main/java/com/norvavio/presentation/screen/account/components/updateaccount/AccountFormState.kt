/*
 * Holds an account form's entered values, per-field error messages and focus flags in one data
 * class; only countryCode is a var, so it can change without a copy.
 */
package com.norvavio.presentation.screen.account.components.updateaccount

/**
 * Every property has a default, so a no-argument instance starts with empty text, null errors and
 * focus flags set to true.
 */
data class AccountFormState(
    val firstName: String = "",
    val firstNameError: String? = null,
    val firstNameFocused: Boolean? = true,
    val lastName: String = "",
    val lastNameError: String? = null,
    val lastNameFocused: Boolean? = true,
    val phoneNumber: String = "",
    val phoneNumberError: String? = null,
    val phoneNumberFocused: Boolean? = true,
    var countryCode: String = "",
    val countryCodeNumber: String? = null,
    val countryFlag: String? = null,
    val email: String = "",
    val password:String = ""
)
