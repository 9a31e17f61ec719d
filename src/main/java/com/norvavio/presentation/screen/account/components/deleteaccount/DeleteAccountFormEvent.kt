/*
 * Delete-account events, most carrying an Android Context for the user view model. handleEvent is
 * the single dispatch point: callers build an event and call it with a nav controller and view
 * model, and the when on the concrete subtype decides between view-model handling and navigation.
 */
package com.norvavio.presentation.screen.account.components.deleteaccount

import android.content.Context
import androidx.navigation.NavHostController
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.UserViewModel

// Delete account Flows
sealed class DeleteAccountFormEvent : ViewEvents() {

    data class DeleteAccount(val context: Context) : DeleteAccountFormEvent()

    data class EnterDelete(val context: Context, val delete: String) : DeleteAccountFormEvent()

    data class CheckDelete (val context: Context, val delete: String) : DeleteAccountFormEvent()

    /**
     * Only event without a Context; it carries just the password input.
     */
    data class EnterPassword(val password: String) : DeleteAccountFormEvent()

    data class ShowEnterDeleteWordView(val context: Context) : DeleteAccountFormEvent()

    data class DeleteDone(val context: Context) : DeleteAccountFormEvent()

    fun handleEvent(navController: NavHostController, viewModel: UserViewModel) {
        when (val events = this) {
            is DeleteAccount ->{
                viewModel.onEvent(events)
            }
            is EnterDelete -> {
                viewModel.onEvent(events)
            }

            is CheckDelete ->{
                viewModel.onEvent(events)
            }

            is EnterPassword -> {
                viewModel.onEvent(events)
            }

            is ShowEnterDeleteWordView -> {
                viewModel.onEvent(events)
            }

            is DeleteDone -> {
                viewModel.onEvent(events)
            }

            else -> {
                // Reached only by subtypes not matched above; it delegates to navigate, which is
                // not declared in this class.
                events.navigate(navController)
            }
        }
    }
}
