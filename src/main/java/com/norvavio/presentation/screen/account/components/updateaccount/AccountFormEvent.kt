/*
 * Defines the events the account-update form emits and routes them from one navigate call. Each
 * subtype declared here goes to the UserViewModel's onEvent, and any other event reaching navigate
 * uses the parent's navigation.
 */
package com.norvavio.presentation.screen.account.components.updateaccount

import android.content.Context
import androidx.navigation.NavHostController
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.UserViewModel

sealed class AccountFormEvent : ViewEvents() {
    // Form events are handled by the view model; anything else falls back to plain navigation.
    fun navigate(navController: NavHostController, viewModel: UserViewModel) {
        when (this) {
            is EnterFirstName -> viewModel.onEvent(this)
            is EnterLastName -> viewModel.onEvent(this)
            is EnterPhone -> viewModel.onEvent(this)
            is CountryCode -> viewModel.onEvent(this)
            is ShowCountryCode -> viewModel.onEvent(this)
            is EditAccount -> viewModel.onEvent(this)
            else -> { super.navigate(navController) }
        }
    }

    /**
     * Text and focus are nullable but default to "" and false, so an event built from only a
     * context carries empty text and no focus; null appears only when passed explicitly.
     */
    data class EnterFirstName(val context: Context, val firstName: String? = "", val isFocused: Boolean? = false) : AccountFormEvent()
    data class EnterLastName(val context: Context, val lastName: String? = "", val isFocused: Boolean? = false) : AccountFormEvent()
    /**
     * Dialing code and phone number travel as separate fields.
     */
    data class EnterPhone(val context: Context, val codeNumber: String? = "", val phone: String? = "", val isFocused: Boolean? = false) : AccountFormEvent()
    data class EditAccount(val context: Context) : AccountFormEvent()
    /**
     * Unlike the entry events, both codes are required and non-null.
     */
    data class CountryCode(val context: Context, val phoneCode: String, val countryCode: String) : AccountFormEvent()
    /**
     * The only event here that carries no Context.
     */
    data class ShowCountryCode(val show: Boolean) : AccountFormEvent()
}
