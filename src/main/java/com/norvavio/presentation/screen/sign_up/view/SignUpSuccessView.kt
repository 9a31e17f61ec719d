/*
 * Shows the screen that follows sign-up. It tells the user that an activation email was sent or
 * resent, offers a resend button, and offers a link back to sign-in. SignUpSuccessView never sends
 * mail or navigates itself. It forwards the email to the caller's callbacks and turns the incoming
 * ScreenEvent stream into a local loading flag, toasts, or ViewEvents passed to
 * signUpSuccessEvent. Which message is shown depends only on isVerificationEmailResent, so the
 * caller must update that flag after a resend. The preview feeds the view an empty,
 * lifecycle-gated Channel flow.
 */
package com.norvavio.presentation.screen.sign_up.view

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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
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
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import wps.player.theme.white

/**
 * The caller owns every outcome here. Each button or link only hands `email` to a callback or
 * reports a ViewEvent, and the message text follows the `isVerificationEmailResent` parameter
 * rather than any local state.
 */
@Composable
fun SignUpSuccessView(
    email: String,
    events: Flow<ScreenEvent>,
    resendVerificationEmail: (String) -> Unit,
    popUpToSignInScreen: (String) -> Unit,
    signUpSuccessEvent: (ViewEvents) -> Unit,
    isVerificationEmailResent: Boolean,
) {

    val context = LocalContext.current
    // Only ScreenEvent.Load changes this flag. `remember` keeps it across recompositions, but it
    // starts again at false if the screen leaves composition and comes back.
    var isLoading by remember {
        mutableStateOf(false)
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Each translation holder is created once and kept by `remember`, then read through `by`. The
    // shown text therefore reflects the holder's current value on every recomposition instead of a
    // copy taken once.
    val activationEmailSentText by remember { context.getTranslatedState("activation_email_sent") }
    val activationEmailResentText by remember { context.getTranslatedState("activation_email_resent") }
    val resendEmailText by remember { context.getTranslatedState("resend_email") }
    val registerText by remember { context.getTranslatedState("register") }
    val signInText by remember { context.getTranslatedState("sign_in") }

    // The Unit key starts collection once, when the screen enters composition, and cancels it when
    // the screen leaves. A different `events` flow passed in later would not restart collection,
    // because the key never changes.
    LaunchedEffect(Unit) {
        events.collect { event ->
            when (event) {
                is ScreenEvent.Load -> {
                    // For example, Load(true) makes the check near the end of the function draw
                    // AppLoadingView over the screen, and Load(false) removes it.
                    isLoading = event.isLoading
                }

                is ScreenEvent.NavigateTo -> {
                    // Navigation is not done here. Each navigation event is rewrapped as the
                    // matching ViewEvents value, with its route fields copied, and passed up.
                    signUpSuccessEvent(ViewEvents.NavigateTo(event.route))
                }

                is ScreenEvent.PopUpTo -> {
                    signUpSuccessEvent(ViewEvents.PopUpTo(event.route, event.popRoute))
                }

                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    signUpSuccessEvent(ViewEvents.RemoveCurrentAndNavigateTo(event.route))
                }

                ScreenEvent.NotFound -> {
                    // NotFound carries no route of its own, so it becomes a plain NavigateTo aimed
                    // at the NotFound route.
                    signUpSuccessEvent(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                }

                is ScreenEvent.MoveFocus -> {}
                // This screen receives these events but deliberately does nothing with them.
                // Keeping them listed makes it visible which event kinds are intentionally
                // ignored.
                ScreenEvent.Pop -> {}
                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.ShowMessageToast -> {
                    // The toast uses the composition's context and the long duration. Only
                    // ShowMessageToast produces visible text; ShowToast is ignored.
                    Toast.makeText(context, event.messageText, Toast.LENGTH_LONG).show()
                }

                is ScreenEvent.ShowToast -> {}
                is ScreenEvent.UpdateKeyboard -> {}
                ScreenEvent.ClearFocus -> {}
                ScreenEvent.HideKeyboard -> {}
                else -> {}
            }
        }
    }

    Scaffold(
        containerColor = backgroundGray,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
            ) {

                // Because the background image is the first child of the Box, the Column that
                // follows is drawn on top of it.
                Image(
                    painter = painterResource(id = R.drawable.bg_auth),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                )

                // `padding(it)` applies the Scaffold's content insets first, and the 22.sdp side
                // margin is then added inside them.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(it)
                        .padding(horizontal = 22.sdp)
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Spacer(modifier = Modifier.height(33.sdp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_saudiwave_back),
                            contentDescription = "Back",
                            modifier = Modifier
                                .width(10.sdp)
                                .height(17.sdp)
                                .clickable {
                                    // The back icon reports onBack through the same callback as
                                    // the navigation events, leaving the actual back handling to
                                    // the caller.
                                    signUpSuccessEvent(ViewEvents.onBack)
                                },
                            tint = buttonColor
                        )


                        // Centered text
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = registerText,
                                color = fontColor,
                                fontSize = 20.ssp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamily
                            )

                            Spacer(modifier = Modifier.height(9.sdp))
                        }

                    }

                    Spacer(modifier = Modifier.height(40.sdp))

                    // When the flag is false, the original "sent" wording is shown. Once the
                    // caller reports a resend by passing true, the text switches to the "resent"
                    // wording.
                    Text(
                        text = if (isVerificationEmailResent) activationEmailResentText else activationEmailSentText,
                        color = txtGray,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(32.sdp))


                    val shape = RoundedCornerShape(24.dp)

                    // Every tap sends the same `email` to the caller, so repeated taps mean
                    // repeated resend requests. Progress is shown only through Load events driving
                    // the overlay.
                    Button(
                        onClick = {
                            resendVerificationEmail(email)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.sdp),
                        shape = shape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = buttonColor
                        ),
                    ) {
                        Text(
                            text = resendEmailText,
                            color = white,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = fontFamily
                        )
                    }

                    Spacer(modifier = Modifier.height(32.sdp))


                    Text(
                        text = signInText,
                        color = buttonColor,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily,
                        modifier = Modifier.clickable {
                            // The email is passed along so the sign-in screen can receive the
                            // address the user just registered with.
                            popUpToSignInScreen(email)
                        }
                    )
                }
            }
        }
    )


    // Placed after the Scaffold in the same composable, the loading view is drawn above all of the
    // screen content while loading is true.
    if (isLoading) {
        AppLoadingView()
    }
}


@Preview(showBackground = true)
@Composable
fun PreviewSignUpSuccess() {
    // Nothing is ever sent on this channel, so the preview's flow stays empty and the event
    // handling in the view never runs.
    val channel = Channel<ScreenEvent>()
    val flow = channel.receiveAsFlow()
    val lifecycleOwner = LocalLifecycleOwner.current
    val events = remember(channel, lifecycleOwner) {
        // `flowWithLifecycle` collects upstream only while the lifecycle is at least STARTED and
        // stops below that state.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }
    // Passing true for `isVerificationEmailResent` makes the preview render the "resent" message.
    // The empty lambdas make the button, sign-in link and back icon do nothing.
    SignUpSuccessView(
        email = "jane.doe@mail.example",
        events = events,
        resendVerificationEmail = {},
        isVerificationEmailResent = true,
        popUpToSignInScreen = {},
        signUpSuccessEvent = {})
}
