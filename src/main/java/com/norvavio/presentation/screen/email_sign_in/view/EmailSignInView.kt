/*
 * Renders the email step of sign-in as a stateless composable that draws its form from the given
 * EmailCheckFormState and sends every user action and routing request upward through the single
 * emailCheckFormEvent callback. On first composition it calls onAppear and then collects the
 * screen event flow for as long as it stays composed. Load events update a local loading flag,
 * routing events are rewrapped as ViewEvents, and toast events are shown directly. Typing sends
 * EnterEmail and the button sends CheckEmail. Both the back icon and the system back gesture send
 * onBack.
 */
package com.norvavio.presentation.screen.email_sign_in.view

import android.widget.Toast
import androidx.activity.compose.BackHandler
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
import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.custom_views.CustomTextField
import com.norvavio.presentation.custom_views.InputType
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.email_sign_in.EmailCheckFormEvent
import com.norvavio.presentation.screen.email_sign_in.EmailCheckFormState
import com.norvavio.presentation.theme.backgroundGray
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import kotlinx.coroutines.flow.Flow

/**
 * Keeps no form data itself: formState is read on each recomposition, and form input events go
 * through the same emailCheckFormEvent callback as navigation, so that callback accepts both
 * kinds.
 */
@Composable
fun EmailSignInView(
    events: Flow<ScreenEvent>,
    formState: EmailCheckFormState,
    onAppear: () -> Unit,
    emailCheckFormEvent: (event: ViewEvents) -> Unit,
) {

    val context = LocalContext.current
    // Starts false and changes only when a Load event arrives. It is kept with remember, so it
    // resets if the composable leaves composition.
    var isLoading by remember { mutableStateOf(false) }
    // remember has no key here, so getTranslatedState runs once when the view enters composition.
    // Only the returned holders' value is read afterwards.
    val signInUpText = remember { getTranslatedState(context, "Sign_in_up") }
    val enterEmailText = remember { getTranslatedState(context, "enter_email") }
    val emailText = remember { getTranslatedState(context, "email") }
    val continueText = remember { getTranslatedState(context, "continue") }

    // The Unit key starts this block once per composition lifetime. onAppear must come before
    // collect, because collect suspends until the effect is cancelled when the view leaves
    // composition.
    LaunchedEffect(key1 = Unit) {
        onAppear()
        events.collect { event ->
            when (event) {
                // Focus and keyboard requests are accepted but have no effect in this view.
                ScreenEvent.ClearFocus -> {}
                ScreenEvent.HideKeyboard -> {}
                is ScreenEvent.Load -> {
                    isLoading = event.isLoading
                }

                // NotFound carries no route, so it is mapped to the fixed NotFound screen route.
                ScreenEvent.NotFound -> {
                    emailCheckFormEvent(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                }

                is ScreenEvent.MoveFocus -> {}
                ScreenEvent.Pop -> {}
                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.NavigateTo -> {
                    // The route from the event is forwarded unchanged as a ViewEvents navigation
                    // request.
                    emailCheckFormEvent(ViewEvents.NavigateTo(event.route))
                }

                is ScreenEvent.PopUpTo -> {
                    // Both the target route and the route to pop back to are passed through, so
                    // the caller decides which back-stack entries are removed.
                    emailCheckFormEvent(
                        ViewEvents.PopUpTo(
                            route = event.route,
                            popRoute = event.popRoute
                        )
                    )
                }

                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    // Unlike NavigateTo, this asks the caller to drop the current screen before
                    // going to the new route.
                    emailCheckFormEvent(ViewEvents.RemoveCurrentAndNavigateTo(event.route))
                }

                is ScreenEvent.ShowMessageToast -> {
                    // Uses the context captured at composition, and LENGTH_LONG keeps the message
                    // visible longer.
                    Toast.makeText(context, event.messageText, Toast.LENGTH_LONG).show()
                }

                else -> {

                }
            }

        }
    }

    // paddingValues is applied only to the inner Column, so the background image fills the full
    // Box while the form stays inside the Scaffold insets.
    Scaffold(
        containerColor = backgroundGray,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {

            // Drawn before the Column in the same Box, so it sits underneath the form. The empty
            // description gives it no accessibility label.
            Image(
                painter = painterResource(id = R.drawable.bg_auth),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 22.sdp)
            ){

                Spacer(modifier = Modifier.height(33.sdp))

                // With SpaceBetween, the icon sits at the start, the title sits in the middle and
                // the trailing spacer sits at the end.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The icon's tap handler sends the same onBack event as the system back
                    // handler below.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_saudiwave_back),
                        contentDescription = "Back",
                        modifier = Modifier
                            .width(10.sdp)
                            .height(17.sdp)
                            .clickable {
                                emailCheckFormEvent(ViewEvents.onBack)
                            },
                        tint = buttonColor
                    )

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Text(
                            text = signInUpText.value,
                            color = fontColor,
                            fontSize = 20.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    }

                    // Its 10.sdp width equals the back icon's width, so the title sits at the
                    // horizontal centre of the row.
                    Spacer(modifier = Modifier.width(10.sdp))

                }

                Spacer(modifier = Modifier.height(32.sdp))

                // Each keystroke is forwarded as EnterEmail and the field shows formState.email,
                // so the text only changes once the caller updates the state. emailError is shown
                // beneath the field.
                CustomTextField(
                    value = formState.email,
                    onValueChange = { email ->
                        emailCheckFormEvent(EmailCheckFormEvent.EnterEmail(email))
                    },
                    hint = enterEmailText.value,
                    title = emailText.value,
                    errorTextBottom = formState.emailError,
                    inputType = InputType.Email
                )

                Spacer(modifier = Modifier.height(32.sdp))

                // The context is passed along with CheckEmail so the handler can use it while
                // checking the address.
                Button(
                    onClick = {
                        emailCheckFormEvent(EmailCheckFormEvent.CheckEmail(context))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.sdp),
                    shape = RoundedCornerShape(20.sdp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor)
                ) {
                    Text(
                        text = continueText.value,
                        color = white,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily
                    )
                }
            }

        }

        // Placed after the Box, so when isLoading is true the overlay is drawn above the whole
        // form.
        if (isLoading) AppLoadingView()

        // Intercepts the system back press, so the screen is not popped directly; the caller
        // handles it through onBack.
        BackHandler {
            emailCheckFormEvent(ViewEvents.onBack)
        }

    }
}
