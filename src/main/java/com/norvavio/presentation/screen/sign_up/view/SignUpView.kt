/*
 * Renders the sign-up form screen in Jetpack Compose from state and callbacks supplied by the
 * caller. Field values and their error texts come from SignUpFormState. Each edit and the submit
 * press go out through signUpFormEvent as SignUpFormEvent values, which therefore have to be
 * ViewEvents; back and navigation requests use plain ViewEvents. A LaunchedEffect calls onAppear
 * once and then collects the ScreenEvent flow, turning navigation events into ViewEvents, toggling
 * a local loading flag and showing toasts. A Box stacks a background image, the form column and,
 * while loading, an overlay, with each later child drawn above the earlier ones.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.custom_views.CustomOutlinedTextField
import com.norvavio.presentation.custom_views.CustomTextField
import com.norvavio.presentation.custom_views.InputType
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.sign_up.SignUpFormEvent
import com.norvavio.presentation.screen.sign_up.SignUpFormState
import com.norvavio.presentation.theme.backgroundGray
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.errorRed
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import kotlinx.coroutines.flow.Flow

/**
 * The view holds no form data itself: it shows formState and reports every change outward.
 * validInputs is asked only when the button is pressed, and errorMessage appears only while
 * showConfirmationRequired is true.
 */
@Composable
fun SignUpView(
    events: Flow<ScreenEvent>,
    formState: SignUpFormState,
    onAppear: () -> Unit,
    validInputs: () -> Boolean,
    showConfirmationRequired: Boolean,
    signUpFormEvent: (ViewEvents) -> Unit,
    errorMessage: String? = null,
) {
    val context = LocalContext.current
    // Only ScreenEvent.Load changes this flag. Because it is held with remember, it survives
    // recomposition but starts as false again whenever the view re-enters composition.
    var isLoading by remember {
        mutableStateOf(
            false
        )
    }
    // remember calls getTranslatedState once per entry into composition rather than on every
    // recomposition. Each label is read through the returned State, so a change in that state
    // recomposes the Text that uses it.
    val fullNameText by remember { getTranslatedState(context, "full_name") }
    val enterFullNameText by remember { getTranslatedState(context, "enter_full_name") }
    val registerText by remember { getTranslatedState(context, "register") }
    val emailText by remember { getTranslatedState(context, "email") }
    val enterEmailText by remember { getTranslatedState(context, "enter_email") }
    val passwordText by remember { getTranslatedState(context, "password") }
    val confirmPasswordText by remember { getTranslatedState(context, "confirm_password") }
    val confirmNewPasswordText by remember { getTranslatedState(context, "confirm_new_password") }
    val enterPasswordText by remember { getTranslatedState(context, "enter_password") }
    val emailAvailableText by remember { getTranslatedState(context, "available") }
    val signUpText by remember { getTranslatedState(context, "sign_up") }

    // Unit never changes, so this effect starts once per entry into composition. onAppear runs
    // before collection begins, and collect then suspends here until the flow ends or the
    // coroutine is cancelled when the view leaves composition.
    LaunchedEffect(Unit) {
        onAppear.invoke()
        events.collect {
            when (it) {
                is ScreenEvent.NavigateTo -> {
                    signUpFormEvent(ViewEvents.NavigateTo(it.route))
                }
                is ScreenEvent.NotFound -> {
                    // NotFound has no route of its own, so it is sent to the fixed NotFound screen
                    // route.
                    signUpFormEvent(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                }
                is ScreenEvent.PopUpTo -> {
                    // Both the target route and the route to pop back to are forwarded unchanged.
                    signUpFormEvent(ViewEvents.PopUpTo(it.route, it.popRoute))
                }
                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    signUpFormEvent(ViewEvents.RemoveCurrentAndNavigateTo(it.route))
                }
                is ScreenEvent.Load -> {
                    // Setting the flag triggers recomposition, which adds or removes the
                    // AppLoadingView overlay at the bottom of the Box.
                    isLoading = it.isLoading
                }
                is ScreenEvent.ShowMessageToast -> {
                    // Uses the context captured when the view was composed and the message text
                    // carried by the event.
                    Toast.makeText(context, it.messageText, Toast.LENGTH_LONG).show()
                }
                else -> {

                }
            }
        }
    }
    // The Scaffold's content padding is applied only to the form column, so the background image
    // still fills the full screen area.
    Scaffold(
        containerColor = backgroundGray,
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
        ){
        Image(
            painter = painterResource(R.drawable.bg_auth),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
        )

        // The Scaffold insets are applied first and the 22.sdp horizontal margin after them, so
        // the margin is added inside the insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .padding(horizontal = 22.sdp)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(33.sdp))
            // SpaceBetween pushes the back icon to the start and a spacer to the end. That spacer
            // is 10.sdp wide, matching the icon's width, so the title between them stays centred
            // on the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_saudiwave_back),
                    contentDescription = "Back",
                    tint = buttonColor,
                    modifier = Modifier
                        .width(10.sdp)
                        .height(17.sdp)
                        .clickable {
                            // Back is reported to the caller as ViewEvents.onBack, and the view
                            // does no navigation of its own.
                            signUpFormEvent(ViewEvents.onBack)
                        }
                )
                Column(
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
                }
                Spacer(Modifier.width(10.sdp))
            }
            Spacer(modifier = Modifier.height(32.sdp))

            // Every keystroke sends EnterEmail with the new text and the context. The value shown
            // is whatever formState.email holds after the caller handles the event. The trailing
            // label is drawn whatever the email value is.
            CustomOutlinedTextField(
                inputType = InputType.Email,
                value = formState.email,
                onValueChange = { it ->
                    signUpFormEvent(SignUpFormEvent.EnterEmail(context, it))
                },
                endComposable = {
                    Text(
                        text = emailAvailableText,
                        color = txtGray,
                        fontSize = 14.ssp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily
                    )
                },
                hint = enterEmailText,
                title = emailText,
                errorTextBottom = formState.emailError
            )
            Spacer(modifier = Modifier.height(32.sdp))

            // Full name follows the same pattern: the text goes out as EnterFullName and the error
            // comes from formState.fullNameError.
            CustomTextField(
                value = formState.fullName,
                onValueChange = {
                    signUpFormEvent(SignUpFormEvent.EnterFullName(context, it))
                },
                inputType = InputType.Email,
                hint = enterFullNameText,
                title = fullNameText,
                errorTextBottom = formState.fullNameError
            )
            Spacer(modifier = Modifier.height(32.sdp))

            // The password and confirm fields both use the show/hide input type and report changes
            // through separate events, so each keeps its own error text.
            CustomTextField(
                value = formState.password,
                onValueChange = {
                    signUpFormEvent(SignUpFormEvent.EnterPassword(context, it))
                },
                inputType = InputType.PasswordWithShowHide,
                hint = enterPasswordText,
                title = passwordText,
                errorTextBottom = formState.passwordError
            )
            Spacer(modifier = Modifier.height(32.sdp))

            CustomTextField(
                value = formState.confirmPassword,
                onValueChange = {
                    signUpFormEvent(SignUpFormEvent.EnterConfirmPassword(context, it))
                },
                inputType = InputType.PasswordWithShowHide,
                hint = confirmNewPasswordText,
                title = confirmPasswordText,
                errorTextBottom = formState.confirmPasswordError
            )


            Spacer(Modifier.height(12.sdp))
            // When the flag is true but errorMessage is null, an empty Text is composed instead.
            if (showConfirmationRequired) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = errorMessage  ?: "",
                    fontSize = 16.ssp,
                    textAlign = TextAlign.Start,
                    color = errorRed,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
            }

            Spacer(modifier = Modifier.height(32.sdp))

            // validInputs runs on every press, and SignUp is sent only when it returns true. The
            // button has no enabled argument, so it is always clickable. Setting the disabled
            // colour equal to the normal colour keeps its look the same in either state.
            Button(
                onClick = {
                    if (validInputs.invoke())
                        signUpFormEvent(SignUpFormEvent.SignUp(context))

                },
                shape = RoundedCornerShape(20.sdp),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.sdp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonColor,
                    disabledContainerColor = buttonColor
                )
            ) {
                // The label uses the translated sign-up text in white on buttonColor.
                Text(
                    text = signUpText,
                    color = white,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily
                )
            }
        }

            // As the last child of the Box, the overlay is drawn on top of the background and the
            // form while isLoading is true.
            if(isLoading){
                AppLoadingView()
            }
        }
    }

}
