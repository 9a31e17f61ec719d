/*
 * Defines the events that the forgot-password form raises, as subtypes of ViewEvents; navigate
 * passes the event itself to UserViewModel.onEvent for the view model to handle.
 */
package com.norvavio.presentation.screen.sign_in.forget_password

import android.content.Context
import androidx.navigation.NavHostController
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.UserViewModel

sealed class ForgetPasswordFormEvent : ViewEvents() {
    object ForgotPassword : ForgetPasswordFormEvent()
    /**
     * Carries the Context along with the typed email, so onEvent gets both in one event object.
     */
    data class EnterEmail(val context: Context, val email: String) : ForgetPasswordFormEvent()

    /**
     * Takes both the controller and the view model so that one call site can route an event either
     * way.
     */
    fun navigate(navController: NavHostController, viewModel: UserViewModel) {
        if(this is ForgetPasswordFormEvent)
            viewModel.onEvent(this)
        else
            navigate(navController)
    }
}
