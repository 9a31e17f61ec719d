/*
 * Renders a change-password form as a stateless Compose screen: the caller owns the form state and
 * receives every user action through one callback, which takes both form events and navigation
 * events. On first composition it calls onAppear and then collects ScreenEvent values for as long
 * as the screen stays composed. Loading updates go into local state, navigation events are turned
 * into ViewEvents, and message events are shown as long toasts. Typing, save, forgot password and
 * cancel each send their own event. While passwordChangedSuccessfully is true, a success dialog is
 * drawn over the form.
 */
package com.norvavio.presentation.screen.account.components.changepassword.view

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.custom_views.CustomTextField
import com.norvavio.presentation.custom_views.InputType
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.account.components.changepassword.ChangePasswordFormEvent
import com.norvavio.presentation.screen.account.components.changepassword.ChangePasswordFormState
import com.norvavio.presentation.screen.account.components.changepassword.PasswordChangedSuccessfullyDialog
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.errorRed
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.applyWPSDesignHeight
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import kotlinx.coroutines.flow.Flow

/**
 * Every user action reaches the caller through changePasswordFormEvent, and the fields show only
 * what comes back in changePasswordFormState. A null errorMessage hides the error line below the
 * inputs.
 */
@Composable
fun ChangePasswordView(
    changePasswordFormState: ChangePasswordFormState,
    events: Flow<ScreenEvent>,
    onAppear:() -> Unit,
    changePasswordFormEvent: (ViewEvents) -> Unit,
    passwordChangedSuccessfully: Boolean,
    errorMessage: String? = null
) {
    // This composition context is passed into every form event and is also used to show the
    // toasts.
    val context = LocalContext.current
    // Only ScreenEvent.Load events in the collector below change this value.
    var isLoading by remember { mutableStateOf(false) }

    // Each label's state is created once inside remember and kept across recompositions. Reading
    // it through by makes this composable recompose when the translated value changes.
    val forgotPasswordText by remember {
        context.getTranslatedState(key = "forgot_password")
    }
    val passwordText by remember {
        context.getTranslatedState(key = "password")
    }
    val newPasswordText by remember {
        context.getTranslatedState(key = "new_password")
    }
    val enterCurrentPasswordText by remember {
        context.getTranslatedState(key = "enter_current_password")
    }
    val reenterNewPasswordText by remember {
        context.getTranslatedState(key = "reenter_new_password")
    }
    val saveText by remember {
        context.getTranslatedState(key = "save")
    }
    val cancelText by remember {
        context.getTranslatedState(key = "cancel")
    }
    val passwordSuccessfullyUpdatedText by remember {
        context.getTranslatedState(key = "password_successfully_updated")
    }
    val changePasswordText by remember {
        context.getTranslatedState(key = "change_password")
    }
    val closeText by remember {
        context.getTranslatedState(key = "close")
    }

    // The Unit key makes this effect start once when the screen enters composition, and it is
    // cancelled when the screen leaves. onAppear runs before collection begins. Because collect
    // suspends until the flow ends, nothing placed after it in this block would run while the
    // screen is shown.
    LaunchedEffect(Unit) {
        onAppear()
        events.collect { event ->
            when (event) {
                is ScreenEvent.Load -> {
                    // isLoading simply mirrors the flag carried by the latest Load event.
                    isLoading = event.isLoading
                }
                is ScreenEvent.MoveFocus -> {}
                is ScreenEvent.ClearFocus -> {}
                is ScreenEvent.HideKeyboard -> {}
                is ScreenEvent.UpdateKeyboard -> {}
                // NotFound carries no route of its own, so the fixed not-found screen route is
                // used.
                ScreenEvent.NotFound -> {
                    changePasswordFormEvent(
                        ViewEvents.NavigateTo(
                            NavigationRoutes.NotFound.screenRout
                        )
                    )
                }

                is ScreenEvent.NavigateTo -> {
                    changePasswordFormEvent(
                        ViewEvents.NavigateTo(
                            event.route
                        )
                    )
                }
                // Pop and PopEverythingUpTo are received but not acted on here, and neither are
                // the focus and keyboard events above.
                ScreenEvent.Pop -> {}
                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.PopUpTo -> {
                    // Both routes from the event are passed through unchanged as the route and
                    // popRoute of the view event.
                    changePasswordFormEvent(
                        ViewEvents.PopUpTo(
                            route = event.route,
                            popRoute = event.popRoute,
                        )
                    )
                }
                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    changePasswordFormEvent(
                        ViewEvents.RemoveCurrentAndNavigateTo(
                            event.route
                        )
                    )
                }

                is ScreenEvent.ShowMessageToast -> {
                    // The toast uses the context captured at composition and shows the event's
                    // text for the long duration.
                    Toast.makeText(
                        context,
                        event.messageText,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is ScreenEvent.ShowToast -> {

                }
                else -> {}
            }

        }
    }


    // The outer column scrolls vertically, so the lower fields and buttons stay reachable on short
    // screens. The top and horizontal paddings are applied as two separate modifiers.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(top = 32.sdp)
            .padding(horizontal = 22.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each keystroke sends EnterOldPasswordForm with the full new text. The field changes
            // only after the caller writes that text back into oldPassword, so dropping the event
            // freezes the input.
            CustomTextField(
                value = changePasswordFormState.oldPassword,
                onValueChange = {
                    changePasswordFormEvent(
                        ChangePasswordFormEvent.EnterOldPasswordForm(
                            context,
                            it
                        )
                    )
                },
                hint = enterCurrentPasswordText,
                title = passwordText,
                errorTextBottom = changePasswordFormState.oldPasswordError,
                inputType = InputType.PasswordWithShowHide
            )
            // The lambda is remembered with changePasswordFormEvent as its key, so it keeps the
            // same identity across recompositions until the callback itself changes.
            val forgotPassword: () -> Unit = remember(changePasswordFormEvent) {
                { changePasswordFormEvent(ViewEvents.NavigateTo(NavigationRoutes.ForgetPassword.screenRout)) }
            }
            // The forgot-password link sits directly under the current-password field, inside the
            // same inner column.
            TextButton(onClick = forgotPassword) {
                Text(
                    forgotPasswordText,
                    color = buttonColor,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
            }
        }

        // The divider is centred across the full width, with 24.sdp of padding below it before the
        // new-password group.
        HorizontalDivider(
            color = MaterialTheme.colorScheme.secondary.copy(alpha = 0.3f),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 24.sdp)
        )

        // The two new-password fields are laid out with a fixed 28.sdp gap between them.
        Column(
            verticalArrangement = Arrangement.spacedBy(28.sdp),
            horizontalAlignment = Alignment.Start
        ) {
            CustomTextField(
                value = changePasswordFormState.newPassword,
                onValueChange = {
                    changePasswordFormEvent(
                        ChangePasswordFormEvent.EnterNewPasswordForm(
                            context,
                            it
                        )
                    )
                    // Re-validate the confirmation against the new password
                    if (changePasswordFormState.confirmNewPassword.isNotBlank()) {
                        // This is sent after EnterNewPasswordForm, so a handler that processes
                        // events in order sees the new password before re-checking the
                        // confirmation. For example, if the confirmation holds abc123 and the user
                        // types the final 3 of abc123 into the new-password field, both events
                        // fire, and the mismatch error can clear. The check is skipped while the
                        // confirmation is blank.
                        changePasswordFormEvent(
                            ChangePasswordFormEvent.EnterConfirmNewPasswordForm(
                                context,
                                changePasswordFormState.confirmNewPassword
                            )
                        )
                    }
                },
                hint = newPasswordText,
                title = newPasswordText,
                errorTextBottom = changePasswordFormState.newPasswordError,
                inputType = InputType.PasswordWithShowHide
            )
            CustomTextField(
                value = changePasswordFormState.confirmNewPassword,
                onValueChange = {
                    changePasswordFormEvent(
                        ChangePasswordFormEvent.EnterConfirmNewPasswordForm(
                            context,
                            it
                        )
                    )
                },
                hint = reenterNewPasswordText,
                title = reenterNewPasswordText,
                errorTextBottom = changePasswordFormState.confirmNewPasswordError,
                inputType = InputType.PasswordWithShowHide
            )
        }
        // The error line sits between two 12.sdp spacers, so the gap above the buttons stays the
        // same whether or not the error is shown.
        Spacer(Modifier.height(12.sdp))
        // Nothing is drawn when errorMessage is null. An empty string still produces a Text with
        // no visible content.
        errorMessage?.apply {
            Text(
                errorMessage,
                color = errorRed,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                textAlign = TextAlign.Start
            )
        }

        Spacer(Modifier.height(12.sdp))
        Column(
            verticalArrangement = Arrangement.spacedBy(24.sdp),
            horizontalAlignment = Alignment.Start
        ) {
            // The save lambda is not remembered, so a new instance is created on every
            // recomposition. It sends only the context, which leaves validation and submission to
            // whoever handles ChangePasswordFormEvent.ChangePasswordForm.
            val onSaveClick: () -> Unit = {
                changePasswordFormEvent(ChangePasswordFormEvent.ChangePasswordForm(context))
            }
            // The corner radius of 100.sdp is larger than half the button's height, so
            // RoundedCornerShape clamps it and both ends come out fully rounded.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .applyWPSDesignHeight(47f),
                onClick = onSaveClick,
                shape = RoundedCornerShape(100.sdp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonColor
                )
            ) {
                Text(
                    saveText,
                    color = white,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
            }
            // Cancel is plain clickable text rather than a button and sends ViewEvents.onBack.
            val onCancelClick: () -> Unit = remember(changePasswordFormEvent) {
                { changePasswordFormEvent(ViewEvents.onBack) }
            }
            Text(
                cancelText,
                color = buttonColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onCancelClick),
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )
            // This spacer leaves 150.sdp of scrollable room below the cancel text.
            Spacer(Modifier.height(150.sdp))
        }


    }

    // The dialog is drawn outside the scrolling column and stays visible as long as the caller
    // keeps passwordChangedSuccessfully true. This composable never clears the flag itself.
    if (passwordChangedSuccessfully) {
        // This lambda first sends SuccessChangingPassword with false, which lets the caller clear
        // the success flag. It then requests a PopUpTo with My_account as the route and More as
        // the popRoute. Sending the reset first means the flag is handled before the navigation
        // request.
        val onDismissPasswordChangedSuccessfullyDialog: () -> Unit =
            {
                changePasswordFormEvent(
                    ChangePasswordFormEvent.SuccessChangingPassword(
                        context,
                        false
                    )
                )
                changePasswordFormEvent(
                    ViewEvents.PopUpTo(
                        NavigationRoutes.My_account.screenRout,
                        NavigationRoutes.More.screenRout
                    )
                )
            }
        // This lambda sends only the same PopUpTo request and does not reset the success flag, so
        // clearing it is left to the caller.
        val onDismiss: () -> Unit = remember(changePasswordFormEvent) {
            {
                changePasswordFormEvent(
                    ViewEvents.PopUpTo(
                        NavigationRoutes.My_account.screenRout,
                        NavigationRoutes.More.screenRout
                    )
                )
            }
        }
        // The names cross over here: the resetting lambda is used as onCloseDialog, and the plain
        // onDismiss lambda is used as onClickButton.
        PasswordChangedSuccessfullyDialog(
            changePasswordText,
            passwordSuccessfullyUpdatedText,
            closeText,
            onCloseDialog = onDismissPasswordChangedSuccessfullyDialog,
            onClickButton = onDismiss
        )
    }
}
