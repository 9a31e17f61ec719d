/*
 * Checks each ValidationManager validator by comparing its result with an expected
 * ValidationResult that either passes or fails with a message key. The comparison uses equals, so
 * these checks rely on results comparing by value.
 */
package com.norvavio.presentation.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidationManagerTest {

    /**
     * Expected failure carrying the given message key.
     */
    private fun fails(key: String) = ValidationResult(false, key)
    /**
     * Expected success, built with no key.
     */
    private val passes = ValidationResult(true)

    @Test
    fun email() {
        // A lone space fails with the empty key rather than the format key.
        assertEquals(fails("empty_fields"), ValidationManager.isValidEmailAddress(" "))
        assertEquals(fails("empty_validation"), ValidationManager.isValidEmailAddress("name@"))
        assertEquals(passes, ValidationManager.isValidEmailAddress("name@mail.example"))
    }

    @Test
    fun passwordAndConfirmation() {
        assertEquals(fails("empty_fields"), ValidationManager.isValidPassword(""))
        // Seven characters fail the minimum and eight pass, so both sides of the length limit are
        // covered.
        assertEquals(fails("messages_min"), ValidationManager.isValidPassword("1234567"))
        assertEquals(passes, ValidationManager.isValidPassword("12345678"))
        // An empty confirmation is reported as empty before any comparison with the password.
        assertEquals(fails("empty_fields"), ValidationManager.isValidConfirmPassword("12345678", ""))
        assertEquals(fails("passwordRepeat_confirmed"), ValidationManager.isValidConfirmPassword("12345678", "12345679"))
        assertEquals(passes, ValidationManager.isValidConfirmPassword("12345678", "12345678"))
        // A null current password fails with its own key, not the empty key.
        assertEquals(fails("incorrect_pass"), ValidationManager.isMatchedWithCurrentPassword("12345678", null))
    }

    @Test
    fun phoneAndNames() {
        assertEquals(fails("empty_fields"), ValidationManager.isValidPhone(""))
        // A letter in the number fails the format check.
        assertEquals(fails("phone_number_incorrect"), ValidationManager.isValidPhone("50a123"))
        // Spaces between digit groups are accepted.
        assertEquals(passes, ValidationManager.isValidPhone("501 234 567"))
        // sign-up splits the full name at its first space, so a single word can't pass
        assertEquals(fails("empty_fields"), ValidationManager.isValidSignUpFullName("Sara"))
        // Two words give a first and a last part, so the name passes.
        assertEquals(passes, ValidationManager.isValidSignUpFullName("Sara Ali"))
    }
}
