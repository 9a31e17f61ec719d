/*
 * Routes the change-password form's events. The old-password, new-password and confirm-password
 * inputs and the submit event each go to UserViewModel.onEvent. Any other subclass is handled by
 * calling navigate with the NavHostController instead. Every event carries a Context, and the
 * field events also carry the typed text.
 */
package com.norvavio.presentation.screen.account.components.changepassword

import android.content.Context
import androidx.navigation.NavHostController
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.UserViewModel

sealed class ChangePasswordFormEvent : ViewEvents(){

    fun handleEvent(navController: NavHostController, viewModel: UserViewModel) {
        when(this){
            is EnterOldPasswordForm ->{
                viewModel.onEvent(this)
            }
            is EnterNewPasswordForm ->{
                viewModel.onEvent(this)
            }
            is EnterConfirmNewPasswordForm -> {
                viewModel.onEvent(this)
            }
            is ChangePasswordForm -> {
                viewModel.onEvent(this)
            }
            else ->{
                // Of the subclasses declared here, only SuccessChangingPassword reaches this
                // branch, because the other four are matched above. A new subclass added without
                // its own branch would also end up navigating.
                navigate(navController)
            }
        }
    }

    data class EnterOldPasswordForm(val context: Context, val oldPassword: String) : ChangePasswordFormEvent()
    data class EnterNewPasswordForm(val context: Context, val newPassword: String) : ChangePasswordFormEvent()
    data class EnterConfirmNewPasswordForm(val context: Context, val confirmNewPassword: String) : ChangePasswordFormEvent()
    data class ChangePasswordForm(val context: Context): ChangePasswordFormEvent()
    data class SuccessChangingPassword(val context: Context, val show: Boolean): ChangePasswordFormEvent()
}
