/*
 * Each check returns a shared success result or a failure carrying a message key, and tries its
 * rules in order so that only the first broken rule is reported. A blank or missing input is
 * tested before any format or length rule, so every check except the delete-keyword check reports
 * EMPTY_FIELDS for blank input.
 */
package com.norvavio.presentation.utils

import android.util.Patterns

/**
 * Form checks. A failed result carries the translation key of its message, which
 * BaseViewModel.getDefaultString maps to a fallback string.
 */
object ValidationManager {
    /**
     * Shared key for blank input, and also returned when the delete keyword does not match.
     */
    private const val EMPTY_FIELDS = "empty_fields"
    private const val PASSWORD_MIN_LENGTH = 8
    private const val MESSAGE_MIN_LENGTH = 10
    /**
     * An optional leading plus and then 6 to 15 digits only, so dashes or brackets fail. For
     * example, "+1 234 567" has its spaces removed to give "+1234567", which has seven digits and
     * passes.
     */
    private val phoneRegex = Regex("^\\+?[0-9]{6,15}$")
    /**
     * The whole trimmed input must be exactly one of the two words, in any letter case.
     */
    private val deleteKeyword = Regex("^(delete|حذف)$", RegexOption.IGNORE_CASE)

    private fun failure(key: String) = ValidationResult(successful = false, errorMessage = key)
    /**
     * One instance is reused by every check that passes.
     */
    private val success = ValidationResult(successful = true)

    fun isValidEmailAddress(email: String): ValidationResult = when {
        email.isBlank() -> failure(EMPTY_FIELDS)
        // Trimming lets surrounding spaces pass, but the address itself is not trimmed for the
        // caller.
        !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> failure("empty_validation")
        else -> success
    }

    fun isValidPassword(password: String): ValidationResult = when {
        password.isBlank() -> failure(EMPTY_FIELDS)
        // The length counts every character, spaces included; isValidMessage uses the same key.
        password.length < PASSWORD_MIN_LENGTH -> failure("messages_min")
        else -> success
    }

    fun isValidConfirmPassword(password: String, confirmPassword: String): ValidationResult = when {
        // Only the confirmation is tested for blankness, and the comparison is exact, untrimmed
        // and case-sensitive.
        confirmPassword.isBlank() -> failure(EMPTY_FIELDS)
        password != confirmPassword -> failure("passwordRepeat_confirmed")
        else -> success
    }

    fun isValidName(name: String): ValidationResult =
        if (name.isBlank()) failure(EMPTY_FIELDS) else success

    // Sign-up splits the full name at its first space into first and last name, so both must be there.
    fun isValidSignUpFullName(fullName: String): ValidationResult =
        if (fullName.split(" ", limit = 2).let { it.size < 2 || it.any(String::isBlank) }) failure(EMPTY_FIELDS)
        else success

    fun isValidPhone(phone: String): ValidationResult = when {
        phone.isBlank() -> failure(EMPTY_FIELDS)
        !phoneRegex.matches(phone.replace(" ", "")) -> failure("phone_number_incorrect")
        else -> success
    }

    fun isValidDeleteAccountInput(deleteText: String): ValidationResult =
        if (deleteKeyword.matches(deleteText.trim())) success else failure(EMPTY_FIELDS)

    fun isMatchedWithCurrentPassword(enteredPassword: String, currentPassword: String?): ValidationResult = when {
        enteredPassword.isBlank() -> failure(EMPTY_FIELDS)
        // A null current password makes every non-blank entry fail here.
        enteredPassword != currentPassword -> failure("incorrect_pass")
        else -> success
    }

    fun isValidMessage(message: String?): ValidationResult = when {
        message.isNullOrBlank() -> failure(EMPTY_FIELDS)
        // Only the trimmed length counts: "  hi there  " trims to 8 characters, which is under 10,
        // so it fails.
        message.trim().length < MESSAGE_MIN_LENGTH -> failure("messages_min")
        else -> success
    }
}
