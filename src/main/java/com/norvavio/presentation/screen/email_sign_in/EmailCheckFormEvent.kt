/*
 * Defines the email check form events and dispatches them: CheckEmail and EnterEmail go to the
 * user view model, and any other event uses the one-argument navigate instead.
 */
package com.norvavio.presentation.screen.email_sign_in

import android.content.Context
import androidx.navigation.NavHostController
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.UserViewModel

sealed class EmailCheckFormEvent : ViewEvents() {
    data class CheckEmail(val context: Context) : EmailCheckFormEvent()

    data class EnterEmail(val email: String) : EmailCheckFormEvent()

    /**
     * Both form events reach UserViewModel.onEvent unchanged, so the navigation controller is used
     * only in the fallback branch.
     */
    fun navigate(navController: NavHostController, viewModel: UserViewModel) {
        when (this) {
            is CheckEmail -> viewModel.onEvent(this)
            is EnterEmail -> viewModel.onEvent(this)
            else -> navigate(navController)
        }
    }
}
