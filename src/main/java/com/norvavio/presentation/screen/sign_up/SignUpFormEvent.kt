/*
 * Defines the sign-up form's input events. Each event carries a Context, and all but SignUp also
 * carry the typed value. navigate sends an event to the view model's onEvent when it is a
 * SignUpFormEvent, and otherwise to the inherited navigate.
 */
package com.norvavio.presentation.screen.sign_up

import android.content.Context

import androidx.navigation.NavHostController

import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.UserViewModel

sealed class SignUpFormEvent: ViewEvents() {
    data class EnterFullName(
        val context: Context,
        val fullName: String
    ) : SignUpFormEvent()

    data class EnterEmail(
        val context: Context,
        val email: String
    ) : SignUpFormEvent()

    data class EnterPassword(
        val context: Context,
        val password: String
    ) : SignUpFormEvent()

    data class SignUp(
        val context: Context
    ) : SignUpFormEvent()

    data class EnterConfirmPassword(
        val context: Context,
        val conformPassword: String
    ) : SignUpFormEvent()

    fun navigate(navController: NavHostController, viewModel: UserViewModel) {
        /**
         * Casting up to ViewEvents lets the when test the subtype. The else branch calls the
         * ViewEvents navigate overload, which takes only the controller.
         */
        when (val events = this as ViewEvents) {
            is SignUpFormEvent -> viewModel.onEvent(events)
            else -> navigate(navController)
        }
    }
}
