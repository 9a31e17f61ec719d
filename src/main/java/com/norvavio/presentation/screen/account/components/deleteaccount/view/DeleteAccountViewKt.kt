/*
 * Renders a multi-step account-deletion screen: typing a confirmation word, entering the password,
 * then a success message. The caller decides which step shows by passing three flags, and each
 * step composable draws nothing when its flag is false. Every user action goes up through the
 * single deleteAccountEvent callback, as either a DeleteAccountFormEvent or a navigation
 * ViewEvents. A screen-event flow, collected once the screen enters composition, is turned into
 * navigation callbacks, toasts and a loading flag. The system back button is routed by checking
 * which step flag is set.
 */
package com.norvavio.presentation.screen.account.components.deleteaccount.view

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvavio.presentation.custom_views.CustomTextField
import com.norvavio.presentation.custom_views.InputType
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.account.components.deleteaccount.DeleteAccountFormEvent
import com.norvavio.presentation.screen.account.components.deleteaccount.DeleteAccountFormState
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState

import kotlinx.coroutines.flow.Flow

import wps.player.theme.white

/**
 * Entry composable; DeleteAccountFormEvent values are passed to the same (ViewEvents) -> Unit
 * callback, so they are accepted wherever a ViewEvents is expected.
 */
@Composable
fun DeleteAccountView(
    deleteAccountState: DeleteAccountFormState,
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    deleteAccountEvent: (ViewEvents) -> Unit,
    showEnterDeleteWordView: Boolean,
    showEnterPasswordView: Boolean,
    showDeletedSuccessView: Boolean,

    ) {
    // Captured once per composition so it can be used inside the effect coroutine for toasts and
    // passed along with form events.
    val context = LocalContext.current
    // Holds the latest value carried by ScreenEvent.Load; remember keeps it across recompositions
    // but not if the screen leaves composition.
    var isLoading by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so this block starts once when the screen enters composition and is cancelled
    // when it leaves; onAppear runs in the same coroutine before collection starts.
    LaunchedEffect(Unit) {
        onAppear()

        // collect suspends for the whole life of the effect and handles events one at a time in
        // arrival order; events with empty branches, plus any unlisted type caught by else, are
        // ignored.
        events.collect { event ->
            when (event) {
                is ScreenEvent.NotFound -> {
                    // A not-found signal from the screen logic is converted into navigation to the
                    // shared NotFound route.
                    deleteAccountEvent(
                        ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout)
                    )
                }

                is ScreenEvent.ShowToast -> {
                }

                is ScreenEvent.ShowMessageToast -> {
                    // The effect coroutine runs on the UI dispatcher, so the toast can be created
                    // and shown directly here.
                    Toast.makeText(
                        context,
                        event.messageText,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is ScreenEvent.Load -> {
                    isLoading = event.isLoading
                }


                is ScreenEvent.UpdateKeyboard -> {
                }

                is ScreenEvent.ClearFocus -> {
                }

                is ScreenEvent.HideKeyboard -> {

                }

                is ScreenEvent.MoveFocus -> {
                }

                is ScreenEvent.NavigateTo -> {
                    // Navigation events are forwarded one-to-one as their ViewEvents counterparts,
                    // leaving the actual back-stack work to the callback's receiver.
                    deleteAccountEvent(ViewEvents.NavigateTo(event.route))
                }

                is ScreenEvent.PopEverythingUpTo -> {
                    deleteAccountEvent(
                        ViewEvents.PopEverythingUpTo(event.route)
                    )
                }
                is ScreenEvent.PopUpTo -> {
                    // Unlike the other navigation events, this one carries two routes, the
                    // destination and the route to pop back to.
                    deleteAccountEvent(
                        ViewEvents.PopUpTo(event.route, event.popRoute)
                    )
                }

                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    deleteAccountEvent(
                        ViewEvents.RemoveCurrentAndNavigateTo(event.route)
                    )
                }
                is ScreenEvent.Pop -> {}
                else -> {}
            }
        }
    }

    // All three steps sit in one Column and each checks its own flag; with showEnterPasswordView
    // true and the others false, only the password step draws, but two true flags would stack both
    // steps.
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(16.dp))

        EnterDeleteWordStep(
            showEnterDeleteWordView ,
            deleteAccountState,
            deleteAccountEvent
        )

        EnterPasswordStep(
            showEnterPasswordView,
            deleteAccountState,
            deleteAccountEvent
        )

        DeletedSuccessStep(
            showDeletedSuccessView,
            deleteAccountEvent
        )
    }

    // Back from the password step returns to the delete-word step; after deletion it goes home
    BackHandler {
        // The password flag is checked before the success flag, so if both were true the user is
        // sent back to the delete-word step; with neither set, back falls through to
        // ViewEvents.onBack.
        if (showEnterPasswordView){
            // Going back here is a form event rather than navigation, so the caller switches the
            // visible step instead of popping the route.
            deleteAccountEvent(DeleteAccountFormEvent.ShowEnterDeleteWordView(context))
        } else if (showDeletedSuccessView){
            deleteAccountEvent(
                ViewEvents.NavigateTo(NavigationRoutes.Home.screenRout)
            )
        } else {
            deleteAccountEvent(
                ViewEvents.onBack
            )
        }
    }
}


/**
 * First step: the user types a word into a field, and the input is checked only when the delete
 * button is pressed.
 */
@Composable
private fun EnterDeleteWordStep(
    showEnterDeleteWordView: Boolean,
    state: DeleteAccountFormState,
    deleteAccountEvent: (ViewEvents) -> Unit
){
    val context = LocalContext.current
    // remember has no keys, so each translation lookup runs once per composition lifetime; the
    // delegated State still triggers recomposition if its value changes later.
    val title by remember {
        context.getTranslatedState("account_delete_confirm")
    }
    val label by remember {
        context.getTranslatedState("account_delete")
    }
    val deleteButtonText by remember {
        context.getTranslatedState("delete_account")
    }
    val closeText by remember {
        context.getTranslatedState("close")
    }
    val hint by remember {
        context.getTranslatedState("write_to_delete")
    }

    // The translated strings above are looked up even while this step is hidden, because the
    // remember calls run before this check.
    if (showEnterDeleteWordView) {
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp)) {
            Text(
                text = title,
                fontFamily = fontFamily,
                style = TextStyle(
                    color = txtGray,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.W500
                )
            )

            Spacer(modifier = Modifier.height(20.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(30.dp)
            ) {

                // The field is controlled: each keystroke sends EnterDelete, and the shown text
                // changes only after the caller updates state.deleteText and recomposes.
                CustomTextField(
                    value = state.deleteText,
                    onValueChange = {
                        deleteAccountEvent(DeleteAccountFormEvent.EnterDelete(context, it))
                    },
                    hint = hint ,
                    title = label,
                    errorTextBottom = state.deleteTextError,
                    inputType = InputType.Text
                )

                // The lambda reads state.deleteText from the latest composition, so it submits the
                // text currently shown in the field.
                Button(
                    onClick = {
                        deleteAccountEvent(DeleteAccountFormEvent.CheckDelete(context, state.deleteText))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonColor
                    )
                ) {
                    Text(
                        text = deleteButtonText,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                }
                Text(
                    text = closeText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Close sends the same onBack event as a system back press while this
                            // step is showing.
                            deleteAccountEvent(ViewEvents.onBack)
                        },
                    color = buttonColor,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )

            }

        }
    }
}


/**
 * Second step: password entry with a link to password recovery, a confirm button that triggers
 * deletion, and a cancel link.
 */
@Composable
private fun EnterPasswordStep(
    showEnterDeletePasswordView: Boolean,
    state: DeleteAccountFormState,
    deleteAccountEvent: (ViewEvents) -> Unit
){
    val context = LocalContext.current
    val title by remember {
        context.getTranslatedState("account_delete_confirm")
    }
    val deleteAccountText by remember {
        context.getTranslatedState( "delete_account")
    }
    val cancelText by remember {
        context.getTranslatedState( "cancel")
    }
    val enterPasswordToDeleteText by remember {
        context.getTranslatedState( "enter_password_to_delete")
    }
    val passwordHint by remember {
        context.getTranslatedState( "enter_password")
    }
    val passwordLabel by remember {
        context.getTranslatedState( "password")
    }
    val forgotPasswordText by remember {
        context.getTranslatedState( "forgot_password")
    }
    val confirmText by remember {
        context.getTranslatedState( "confirm")
    }

    // Items in this column are spaced 32dp apart, while the field and the forgot-password link are
    // grouped in an inner column so they stay together.
    if (showEnterDeletePasswordView) {
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            Text(
                text = title,
                fontFamily = fontFamily,
                style = TextStyle(
                    color = txtGray,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Normal
                )
            )

            Text(
                text = enterPasswordToDeleteText,
                fontWeight = FontWeight.SemiBold,
                fontFamily = fontFamily,
                style = TextStyle(
                    color = fontColor,
                    fontSize = 16.sp,
                )
            )

            Column() {

                // Unlike the other form events, EnterPassword carries no context, only the new
                // text; the field uses the show/hide password input type.
                CustomTextField(
                    value = state.password,
                    onValueChange = {
                        deleteAccountEvent(DeleteAccountFormEvent.EnterPassword(it))
                    },
                    hint = passwordHint,
                    title = passwordLabel,
                    errorTextBottom = state.passwordError,
                    inputType = InputType.PasswordWithShowHide
                )

                // Leaves the deletion flow for the forgot-password screen instead of changing the
                // step.
                TextButton(
                    onClick = {
                        deleteAccountEvent(
                            ViewEvents.NavigateTo(NavigationRoutes.ForgetPassword.screenRout)
                        )
                    },

                    ) {
                    Text(
                        text = forgotPasswordText,
                        color = buttonColor,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                }
            }

            // DeleteAccount carries only the context and no password, so the typed value reaches
            // the handler only through earlier EnterPassword events.
            Button(
                onClick = {
                    deleteAccountEvent(DeleteAccountFormEvent.DeleteAccount(context))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonColor
                )
            ) {
                Text(
                    text = confirmText,
                    color = white,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
            }

            Text(
                text = cancelText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Cancel sends onBack directly, while a system back press on this step
                        // returns to the delete-word step.
                        deleteAccountEvent(ViewEvents.onBack)
                    },
                color = buttonColor,
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )

        }
    }
}


/**
 * Final step, shown after deletion, with a message and a single button that leads home.
 */
@Composable
private fun DeletedSuccessStep(
    showDeletedSuccessView : Boolean,
    deleteAccountEvent: (ViewEvents) -> Unit
){
    val context = LocalContext.current
    val title by remember {
        context.getTranslatedState("account_delete_successfully")
    }
    val backToHomeText by remember {
        context.getTranslatedState("backToHome")
    }

    if (showDeletedSuccessView){
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            Text(
                text = title,
                fontFamily = fontFamily,
                style = TextStyle(
                    color = fontColor,
                    fontSize = 16.sp
                )
            )

            // Same destination as a system back press on this step, so both exits from the success
            // view lead home.
            Button(
                onClick = {
                    deleteAccountEvent(ViewEvents.NavigateTo(NavigationRoutes.Home.screenRout))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonColor
                )
            ) {
                Text(
                    text = backToHomeText,
                    color = white,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
            }
        }
    }
}
