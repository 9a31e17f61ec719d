/*
 * Renders the sign-in form with Compose and reacts to one-shot events from the screen's event
 * flow. The composable keeps no sign-in logic of its own. Typing, the sign-in tap, the back tap
 * and the forgot-password tap all go out through signInFormEvent, while formState supplies field
 * values and error texts. One LaunchedEffect calls onAppear and then collects events for as long
 * as the screen is composed. Loading events drive a local flag that overlays AppLoadingView, and
 * navigation events are mapped to ViewEvents. For RemoveCurrentAndNavigateTo, pending data held in
 * SharedViewModel is used before the event's own route, and it is cleared once used.
 */
package com.norvavio.presentation.screen.sign_in.view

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
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.custom_views.CustomOutlinedTextField
import com.norvavio.presentation.custom_views.CustomTextField
import com.norvavio.presentation.custom_views.InputType
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.sign_in.SignInFormEvent
import com.norvavio.presentation.screen.sign_in.SignInFormState
import com.norvavio.presentation.theme.backgroundGray
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.navigateWithArgsTo
import kotlinx.coroutines.flow.Flow

/**
 * The caller supplies validInputs, which gates the sign-in request, and signInFormEvent, which
 * receives both SignInFormEvent and ViewEvents values. That means whatever handles signInFormEvent
 * has to tell the two kinds apart.
 */
@Composable
fun SignInView(
    sharedViewModel: SharedViewModel,
    navController: NavHostController,
    formState: SignInFormState,
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    validInputs: () -> Boolean,
    signInFormEvent: (ViewEvents) -> Unit
) {
    val context = LocalContext.current
    // This uses remember without rememberSaveable, so the loading flag survives recomposition but
    // starts as false again when the composable is recreated.
    val isLoading = remember { mutableStateOf(false) }
    // The remember calls have no keys, so each text is looked up once when the screen first enters
    // composition. The header and the button both use the "sign_in" key, so they show the same
    // text.
    val signInUpText = remember { getTranslatedState(context, "sign_in") }
    val forgotPasswordText = remember { getTranslatedState(context, "forgot_password") }
    val signInText = remember { getTranslatedState(context, "sign_in") }
    val emailText = remember { getTranslatedState(context, "email") }
    val enterEmailText = remember { getTranslatedState(context, "enter_email") }
    val passwordText = remember { getTranslatedState(context, "password")}
    val enterPasswordText = remember { getTranslatedState(context, "enter_password") }


    // Keying on Unit runs the block once per entry into composition, and leaving cancels it.
    // onAppear must come before collect, because collect suspends until the flow completes or the
    // effect is cancelled.
    LaunchedEffect(key1 = Unit) {
        onAppear()
        events.collect { event ->
            when (event) {
                // Events in empty branches, and any type that reaches else, are consumed and
                // ignored on this screen.
                ScreenEvent.ClearFocus -> {}
                ScreenEvent.HideKeyboard -> {}
                is ScreenEvent.Load -> {
                    // This is the only writer of isLoading, so the overlay shows and hides only in
                    // response to Load events.
                    isLoading.value = event.isLoading
                }
                is ScreenEvent.MoveFocus -> {}
                is ScreenEvent.NavigateTo -> {
                    signInFormEvent(ViewEvents.NavigateTo(event.route))
                }

                ScreenEvent.Pop -> {}
                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.PopUpTo -> {
                    signInFormEvent(ViewEvents.PopUpTo(event.route, event.popRoute))
                }
                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    // The order of checks is a pending media id first, then a stored back event,
                    // then the event's route. For example, if videoId holds "42" and isAudio is
                    // true, the app opens the audio player and event.route is ignored.
                    if (sharedViewModel.videoId.value != null) {
                        // Playback always starts from second 0. The builder pops the back stack up
                        // to and including the CheckEmail route, so back navigation from the
                        // player does not return to those screens.
                        sharedViewModel.videoId.value?.let { _videoId ->
                            navController.navigateWithArgsTo(
                                route = if (sharedViewModel.isAudio.value)
                                    NavigationRoutes.AudioPlayer.screenRout
                                else
                                    NavigationRoutes.Player.screenRout,
                                args = bundleOf(
                                    "PlayerNav" to PlayerNav(
                                        mediaId = _videoId,
                                        fromSecond = 0
                                    )
                                ),
                                builder = {
                                popUpTo(NavigationRoutes.CheckEmail.screenRout) {
                                    inclusive = true
                                }
                            })
                            // Both values are reset so that a later RemoveCurrentAndNavigateTo
                            // does not open the same media again or carry over the audio choice.
                            sharedViewModel.videoId.value = null
                            sharedViewModel.isAudio.value = false
                        }
                    } else if (sharedViewModel.authBackEvent.value != null) {
                        // The stored back event is passed on as-is instead of the event's route,
                        // then cleared so it is used only once.
                        signInFormEvent(sharedViewModel.authBackEvent.value!!)
                        sharedViewModel.authBackEvent.value = null
                    } else {
                        signInFormEvent(ViewEvents.RemoveCurrentAndNavigateTo(event.route))
                    }
                }
                is ScreenEvent.ShowMessageToast -> {
                    // The message text comes straight from the event and is shown as a long toast.
                    Toast.makeText(context, event.messageText, Toast.LENGTH_LONG).show()
                }

                is ScreenEvent.ShowToast -> {}
                is ScreenEvent.UpdateKeyboard -> {}
                // NotFound is turned into ordinary navigation to the NotFound route.
                ScreenEvent.NotFound -> {
                    signInFormEvent(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                }
                else -> {}
            }
        }
    }

    // Scaffold's paddingValues are applied to the form column only, so the background image still
    // fills the whole area.
    Scaffold(
        containerColor = backgroundGray
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {

            // Box stacks its children in order, so this image is drawn first and sits behind the
            // form.
            Image(
                painter = painterResource(id = R.drawable.bg_auth), contentDescription = "",
                modifier = Modifier.fillMaxSize(),
            )

            // Padding is applied in order: the Scaffold insets first, then 22.sdp on each side
            // inside them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 22.sdp, vertical = 0.dp)
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(33.sdp))

                // SpaceBetween places the back icon at the start and the 10.sdp spacer at the end.
                // Because the spacer matches the icon's 10.sdp width, the title sits at the visual
                // center of the row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_saudiwave_back),
                        contentDescription = "Back",
                        tint = buttonColor,
                        modifier = Modifier
                            .width(10.sdp)
                            .height(17.sdp)
                            .clickable {
                                // Tapping the back icon only sends an event; whoever handles
                                // signInFormEvent decides where to go.
                                signInFormEvent(ViewEvents.onBack)
                            }
                    )
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = signInUpText.value,
                            fontSize = 20.ssp,
                            fontWeight = FontWeight.Bold, color = fontColor, fontFamily = fontFamily
                        )
                    }
                    Spacer(modifier = Modifier.width(10.sdp))
                }

                Spacer(modifier = Modifier.height(32.sdp))

                // Each keystroke sends EnterEmail with the new text. The field displays
                // formState.email, so what appears on screen changes only when the handler updates
                // formState.
                CustomOutlinedTextField(
                    value = formState.email,
                    onValueChange = {
                        signInFormEvent(SignInFormEvent.EnterEmail(context, it))
                    },
                    hint = enterEmailText.value,
                    singleLine = true,
                    title = emailText.value,
                    errorTextBottom = formState.emailError,
                    inputType = InputType.Email,
                    endComposable = {}
                )

                // The form rows below are separated by fixed gaps measured in sdp.
                Spacer(modifier = Modifier.height(31.sdp))

                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    // The password field follows the same pattern as the email field.
                    // PasswordWithShowHide sets how the input is shown, and errors come from
                    // formState.passwordError.
                    CustomTextField(
                        value = formState.password,
                        onValueChange = {
                            signInFormEvent(SignInFormEvent.EnterPassword(context, it))
                        },
                        hint = enterPasswordText.value,
                        title = passwordText.value,
                        errorTextBottom = formState.passwordError,
                        inputType = InputType.PasswordWithShowHide
                    )
                    // This Column uses start alignment, so the forgot-password button lines up
                    // with the field's start edge instead of being centered.
                    TextButton(
                        onClick = {
                            signInFormEvent(
                                ViewEvents.NavigateTo(
                                    NavigationRoutes.ForgetPassword.screenRout
                                )
                            )
                        }
                    ) {
                        Text(
                            text = forgotPasswordText.value,
                            color = buttonColor,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    }
                }
                Spacer(modifier = Modifier.height(32.sdp))
                // validInputs runs on every tap. When it returns false, no SignIn event is sent.
                Button(
                    onClick = {
                        if (validInputs())
                            signInFormEvent(SignInFormEvent.SignIn(context))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.sdp),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonColor
                    )
                ) {
                    Text(
                        text = signInText.value,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.ssp,
                        color = white,
                        fontFamily = fontFamily
                    )
                }
            }
        }

        // The overlay comes after the Box in the Scaffold content, so it is drawn on top of the
        // form while loading.
        if (isLoading.value) AppLoadingView()
    }
}
