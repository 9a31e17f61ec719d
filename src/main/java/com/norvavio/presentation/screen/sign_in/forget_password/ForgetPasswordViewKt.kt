/*
 * Renders a forgot-password screen in Jetpack Compose and turns a stream of ScreenEvent values
 * into navigation callbacks, toasts and a loading overlay. The caller owns the form: formState
 * comes in as a parameter, and each email edit goes back out as
 * ForgetPasswordFormEvent.EnterEmail. The field therefore shows only what the caller passes in
 * next. On first composition a side effect calls onAppear and then collects events for as long as
 * the screen stays in composition. Submitting emits ForgotPassword only after the caller's email
 * error is null and validInputs returns true.
 */
package com.norvavio.presentation.screen.sign_in.forget_password

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.custom_views.CustomTextField
import com.norvavio.presentation.custom_views.InputType
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.theme.backgroundGray
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.sdp

import kotlinx.coroutines.flow.Flow

import wps.player.theme.white

/**
 * ForgetPasswordFormEvent values are passed to forgetPasswordFormEvent, so they must be subtypes
 * of ViewEvents for this to compile.
 */
@Composable
fun ForgetPasswordView(
    formState: ForgetPasswordFormState,
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    forgetPasswordFormEvent: (event: ViewEvents) -> Unit,
    validInputs: (context: Context) -> Boolean
) {
    // This one Context serves the translation lookups and the toasts, and is passed to validInputs
    // and EnterEmail.
    val mContext = LocalContext.current
    // Only Load events change this flag; remember (not rememberSaveable) means it resets to false
    // if the composable is recreated.
    var mIsLoading by remember { mutableStateOf(false) }
    // remember has no keys, so each lookup runs once while the screen stays in composition;
    // reading through the delegate recomposes the text when the returned state changes.
    val forgotPasswordString by remember { mContext.getTranslatedState("forgotPassword") }
    val emailString by remember { mContext.getTranslatedState("email") }
    val enterEmailString by remember { mContext.getTranslatedState("enter_email") }
    val chPasswordString by remember { mContext.getTranslatedState("change_password") }

    // Keying on Unit starts the effect once and never restarts it on recomposition; if a different
    // events Flow is passed later, it is not collected.
    LaunchedEffect(key1 = Unit) {
        onAppear()
        // collect suspends for the life of the effect and is cancelled when the composable leaves
        // composition.
        events.collect {
            when (it) {
                // NotFound is translated into a navigation request for the NotFound route rather
                // than being handled here.
                ScreenEvent.NotFound -> forgetPasswordFormEvent(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout,))

                ScreenEvent.ClearFocus -> {
                }

                ScreenEvent.HideKeyboard -> {
                }

                is ScreenEvent.Load -> mIsLoading = it.isLoading
                is ScreenEvent.MoveFocus -> {}
                is ScreenEvent.NavigateTo -> forgetPasswordFormEvent(
                    ViewEvents.NavigateTo(it.route)
                )

                ScreenEvent.Pop -> {
                }

                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.PopUpTo -> forgetPasswordFormEvent(
                    ViewEvents.PopUpTo(it.route, it.popRoute)
                )

                is ScreenEvent.RemoveCurrentAndNavigateTo -> forgetPasswordFormEvent(
                    ViewEvents.RemoveCurrentAndNavigateTo(it.route)
                )

                is ScreenEvent.ShowMessageToast -> {
                    // LaunchedEffect runs on the composition's coroutine context, which on Android
                    // is the main thread, so the toast can be shown directly.
                    Toast.makeText(mContext, it.messageText, Toast.LENGTH_LONG).show()
                }

                is ScreenEvent.ShowToast -> {
                }

                is ScreenEvent.UpdateKeyboard -> {}
                else -> {}
            }
        }
    }
    // innerPadding is applied only to the Column, so the background image can still fill the whole
    // screen edge to edge.
    Scaffold(
        containerColor = backgroundGray
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // This is drawn first inside the Box, so it sits underneath the Column's content.
            Image(
                painter = painterResource(id = R.drawable.bg_auth),
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 22.sdp),
            ) {

                Spacer(modifier = Modifier.height(33.sdp))

                // The trailing 10.sdp spacer matches the back icon's width; with SpaceBetween,
                // this keeps the title centred in the row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_saudiwave_back),
                        contentDescription = "Back",
                        modifier = Modifier
                            .width(10.sdp)
                            .height(17.sdp)
                            .clickable {
                                // Back is reported to the caller instead of popping navigation
                                // here.
                                forgetPasswordFormEvent(ViewEvents.onBack)
                            },
                        tint = buttonColor
                    )
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = forgotPasswordString,
                            color = fontColor,
                            fontSize = 20.ssp,
                            fontWeight = FontWeight(700),
                            fontFamily = fontFamily
                        )

                    }
                    Spacer(modifier = Modifier.width(10.sdp))
                }
                Spacer(modifier = Modifier.height(32.sdp))
                // The text changes only when the caller handles EnterEmail and passes a new
                // formState.email; otherwise typing has no visible effect.
                CustomTextField(
                    value = formState.email,
                    onValueChange = {
                        forgetPasswordFormEvent(ForgetPasswordFormEvent.EnterEmail(mContext, it))
                    },
                    hint = enterEmailString,
                    title = emailString,
                    errorTextBottom = formState.emailError,
                    inputType = InputType.Email
                )
                Spacer(modifier = Modifier.height(32.sdp))
                Button(
                    onClick = {
                        if (formState.emailError == null) {
                            val result = validInputs(mContext)
                            if (result) {
                                // This is sent only when both checks pass; any loading or
                                // navigation afterwards arrives back through the events flow.
                                forgetPasswordFormEvent(ForgetPasswordFormEvent.ForgotPassword)

                            }
                        }
                    },
                    colors = ButtonDefaults.buttonColors(buttonColor),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.sdp),
                    shape = RoundedCornerShape(24.dp)
                ) {
                    Text(
                        text = chPasswordString,
                        color = white,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight(700),
                        fontFamily = fontFamily
                    )
                }

            }
        }
        // This is placed after the Box in the Scaffold content, so the overlay draws on top of the
        // form while mIsLoading is true.
        if (mIsLoading) AppLoadingView()
    }
}
