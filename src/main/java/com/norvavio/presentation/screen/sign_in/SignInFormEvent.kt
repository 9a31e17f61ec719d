/*
 * Models the sign-in form's user actions (typing the email, typing the password, submitting), each
 * holding a Context, and passes them to UserViewModel.onEvent to handle.
 */
package com.norvavio.presentation.screen.sign_in

import android.content.Context

import androidx.navigation.NavHostController

import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.UserViewModel

sealed class SignInFormEvent : ViewEvents() {

    /**
     * The receiver is checked against SignInFormEvent and handed to viewModel.onEvent, so the view
     * model, not navController, decides what happens next.
     */
    fun navigate(navController: NavHostController, viewModel: UserViewModel) {
        val events = this@SignInFormEvent

        when(events){
            is SignInFormEvent -> viewModel.onEvent(events)
            else -> events.navigate(navController)
        }
    }

    data class EnterEmail(val context: Context, val email: String) : SignInFormEvent()
    data class EnterPassword(val context: Context, val password: String) : SignInFormEvent()
    data class SignIn(val context: Context) : SignInFormEvent()

}
