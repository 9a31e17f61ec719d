/*
 * Shows the confirmation screen after a password-reset email is sent, and turns one-time screen
 * events into navigation callbacks, a loading flag or a toast. A LaunchedEffect collects the
 * events flow for as long as the composable stays in composition. Load events set the local
 * isLoading state, which decides whether AppLoadingView is composed after the Scaffold. The resend
 * button and the sign-in link both pass the same email back to the caller, and the sign-in link is
 * composed only when isUserLoggedIn is false.
 */
package com.norvavio.presentation.screen.sign_in.forget_password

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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.theme.backgroundGray
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import kotlinx.coroutines.flow.Flow
import wps.player.theme.white

/**
 * Holds no navigation or network logic itself; every action goes out through the three callbacks,
 * and email is the only data that flows back out.
 */
@Composable
fun ForgetPasswordSuccessView(
    email: String,
    isUserLoggedIn: Boolean,
    events: Flow<ScreenEvent>,
    forgetPasswordSuccessFormEvent: (ViewEvents) -> Unit,
    forgetPassword: (String) -> Unit,
    popUpToSignInScreen: (String) -> Unit
) {

    val context = LocalContext.current
    // Starts false, so no loading view is composed until a Load event arrives; remember keeps it
    // across recompositions but not across a rebuilt composition.
    var isLoading by remember { mutableStateOf(false) }
    val owner = LocalLifecycleOwner.current
    // With no keys, the remember block runs once per entry into composition, so the same
    // translated-state holder is read on every recomposition and the text follows whatever value
    // it exposes.
    val changePasswordEmailSentText by remember { context.getTranslatedState("change_password_email_sent") }
    val forgotPasswordText by remember { context.getTranslatedState("check_your_mail") }
    val signInText by remember { context.getTranslatedState("sign_in") }
    val resendEmailText by remember { context.getTranslatedState("resend_email") }

    // Keyed on Unit, the effect starts once and is cancelled when the screen leaves composition; a
    // different events instance passed on a later recomposition is not collected, the first one
    // stays active.
    LaunchedEffect(Unit) {
        events.collect {
            when (it) {
                // NotFound becomes a navigation to the NotFound route's screenRout string instead
                // of being ignored.
                ScreenEvent.NotFound -> forgetPasswordSuccessFormEvent(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                // The focus, keyboard, Pop, PopEverythingUpTo and ShowToast cases, and the else
                // branch, have no effect on this screen.
                ScreenEvent.ClearFocus -> {}
                ScreenEvent.HideKeyboard -> {}
                is ScreenEvent.Load -> {
                    // The flag follows the event directly: Load(true) composes the loading view
                    // and Load(false) removes it.
                    isLoading = it.isLoading
                }

                is ScreenEvent.MoveFocus -> {}
                is ScreenEvent.NavigateTo -> {
                    forgetPasswordSuccessFormEvent(ViewEvents.NavigateTo(it.route))
                }

                ScreenEvent.Pop -> {}
                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.PopUpTo -> {
                    // Both the target route and popRoute are forwarded, so the caller decides how
                    // far to pop.
                    forgetPasswordSuccessFormEvent(ViewEvents.PopUpTo(it.route, it.popRoute))
                }

                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    forgetPasswordSuccessFormEvent(
                        ViewEvents.RemoveCurrentAndNavigateTo(
                            it.route
                        )
                    )
                }

                is ScreenEvent.ShowMessageToast -> {
                    // Uses the composition's context and LENGTH_LONG; the message text is shown
                    // exactly as the event carries it.
                    Toast.makeText(context, it.messageText, Toast.LENGTH_LONG).show()
                }

                is ScreenEvent.ShowToast -> {

                }

                is ScreenEvent.UpdateKeyboard -> {
                }
                else -> {}
            }
        }
    }

    // The Scaffold's content padding is applied only to the Column, so the background image under
    // it fills the whole Box.
    Scaffold(
        containerColor = backgroundGray,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // image
            Image(
                painter = painterResource(R.drawable.bg_auth),
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )

            // main screen elements
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .padding(horizontal = 22.sdp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(Modifier.height(33.sdp))

                // The title Column uses fillMaxWidth, so it takes the width left after the 10.sdp
                // icon, and the title is centred in that remaining space rather than across the
                // full row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_saudiwave_back),
                        contentDescription = "Back",
                        modifier = Modifier
                            .width(10.sdp)
                            .height(17.sdp)
                            .clickable {
                                // The back tap sends ViewEvents.onBack and leaves the handling of
                                // the back stack to the caller.
                                forgetPasswordSuccessFormEvent(ViewEvents.onBack)
                            },
                        tint = buttonColor
                    )

                    // Centered column with title
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = forgotPasswordText,
                            color = fontColor,
                            fontSize = 20.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                        // This spacer adds 9.sdp below the title inside the title column.
                        Spacer(Modifier.height(9.sdp))


                    }
                }

                Spacer(Modifier.height(32.sdp))

                Text(
                    text = changePasswordEmailSentText,
                    color = txtGray,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(32.sdp))

                // Each tap calls forgetPassword with the email this screen was given; any loading
                // or result comes back through the events flow. The width is a fixed 328.dp while
                // the height scales as 50.sdp.
                Button(
                    onClick = {
                        forgetPassword(email)
                    },
                    modifier = Modifier
                        .width(328.dp)
                        .height(50.sdp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonColor,
                        disabledContainerColor = buttonColor
                    )
                ) {
                    Text(
                        text = resendEmailText,
                        color = white,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily
                    )
                }

                // Users who are already logged in get no sign-in link, only the resend button.
                if (!isUserLoggedIn) {
                    Spacer(Modifier.height(32.sdp))
                    Text(
                        text = signInText,
                        modifier = Modifier.clickable {
                            // Passes the email so the sign-in screen the caller pops back to can
                            // receive the same address.
                            popUpToSignInScreen(email)
                        },
                        color = buttonColor,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                }


            }
        }
    }

    // Composed after the Scaffold and only while isLoading is true, so removing the Load handling
    // above would leave this view never shown.
    if (isLoading) {
        AppLoadingView()
    }
}
