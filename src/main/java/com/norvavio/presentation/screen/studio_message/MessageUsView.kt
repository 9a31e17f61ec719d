/*
 * Builds a chat-style screen for messaging a studio channel: a translated greeting, the message
 * history as bubbles, an input field with a send button, and a loading overlay. All displayed data
 * comes from the caller's messageForm, while typing and sending go back up only through onEvent as
 * MessageUsEvents. One-shot ScreenEvents arrive on the events flow and toggle the overlay or show
 * a toast. On first composition onAppear runs and then event collection starts, and while the
 * screen is shown the window resizes for the soft keyboard.
 */
package com.norvavio.presentation.screen.studio_message

import com.norvavio.presentation.custom_views.AppLoadingView
import android.app.Activity
import android.view.WindowManager
import android.widget.Toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvavio.presentation.custom_views.CustomMessageTextField
import com.norvavio.presentation.theme.backgroundGray
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.scrim
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.getTranslatedState

import kotlinx.coroutines.flow.Flow

@Composable
fun MessageUsView(
    modifier: Modifier = Modifier,
    channelName: String,
    channelId: Int?,
    events: Flow<ScreenEvent>,
    messageForm: MessageUsForm,
    onEvent: (MessageUsEvents) -> Unit,
    onAppear:()->Unit
) {

    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // Local state that only ScreenEvent.Load changes; it drives the AnimatedVisibility overlay at
    // the bottom of the layout.
    var isLoading by remember {
        mutableStateOf(false)
    }

    // The remember block has no keys, so getTranslatedState is called once per entry into
    // composition with the context present at that moment; later text updates come only through
    // the returned State.
    val messageTheStudio by remember {
        getTranslatedState(
            context = context,
            key = "message_the_studio"
        )
    }
    val welcomeTo by remember {
        getTranslatedState(
            context = context,
            key = "welcome_to"
        )
    }

    val enterMessage by remember {
        getTranslatedState(
            context = context,
            key = "enter_message"
        )
    }

    val thankYouForYourMessage by remember {
        getTranslatedState(
            context = context,
            key = "thank_you_for_your_message"
        )
    }

    // Keyed on Unit, so this runs once on entry and once on disposal. If the context is not an
    // Activity, the safe cast yields null and both window calls are skipped.
    DisposableEffect(Unit) {
        val window = (context as? Activity)?.window

        // Set soft input mode to adjust resize
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // This sets adjust-nothing on leaving, whatever mode the window had before the screen
        // appeared.
        onDispose {
            // Reset soft input mode when the composable is removed from the composition
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    // Keyed on Unit, so onAppear runs once per entry and collection starts right after it. collect
    // suspends for as long as the composable stays in composition and is cancelled when it leaves;
    // events other than Load and ShowMessageToast are ignored.
    LaunchedEffect(key1 = Unit) {
        onAppear()
        events.collect {
            when (it) {
                is ScreenEvent.Load -> {
                    isLoading = it.isLoading
                }

                is ScreenEvent.ShowMessageToast -> {
                    // Uses the composition's LocalContext, so the toast is tied to whatever
                    // context hosts this screen.
                    Toast.makeText(
                        context,
                        it.messageText,
                        Toast.LENGTH_LONG
                    ).show()
                }

                else -> {}
            }

        }
    }

    // The children stack in order: the scrolling content, the bottom input area, then the loading
    // overlay on top of both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(scrim)
    ) {
        // The 130.sdp bottom padding equals the height of the input Box aligned to the bottom,
        // which keeps the history from sitting under the text field.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 0.dp, horizontal = 16.sdp)
                .padding(top = 32.sdp, bottom = 130.sdp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {

            // The greeting, subtitle and history scroll together as one unit; only the input area
            // stays fixed.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(15.sdp)
            ) {
                // Heading
                Text(
                    text = "$welcomeTo $channelName",
                    color = fontColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )

                // Sub Text
                Text(
                    text = messageTheStudio,
                    color = txtGray,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.sdp)
                ) {
                    // For each message, a User type is start-aligned with buttonColor and white
                    // text, and any other type is end-aligned in gray. Every bubble has the fixed
                    // 216.sdp width whatever its text length, and a null message shows as an empty
                    // bubble.
                    messageForm.messagesList.forEach {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            Box(
                                modifier = Modifier
                                    .align(if (it.type == MessageType.User) Alignment.CenterStart else Alignment.CenterEnd)
                                    .width(216.sdp)
                                    .background(
                                        if (it.type == MessageType.User) buttonColor else backgroundGray,
                                        RoundedCornerShape(32.sdp)
                                    )
                            ) {
                                Text(
                                    text = it.message ?: "",
                                    modifier =
                                    Modifier
                                        .padding(horizontal = 25.sdp, vertical = 16.sdp),
                                    color = if (it.type == MessageType.User) Color.White else txtGray,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = fontFamily,
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                    }
                }
            }
        }

        // Keyed on onEvent, so the text field receives the same lambda instance across
        // recompositions until the caller passes a new onEvent.
        val setMMessage = remember(onEvent) {
            { message: String -> onEvent(MessageUsEvents.EnterMessage(message)) }
        }

        // Rebuilt when onEvent, channelName, channelId or the keyboard controller changes. The
        // click dispatches SendMessage with the translated thank-you text for the handler to use,
        // then hides the keyboard.
        val onSendClick: () -> Unit = remember(onEvent, channelName, channelId, keyboardController) {
            {
                onEvent(
                    MessageUsEvents.SendMessage(
                        channelName = channelName,
                        thankYouForYourMessage = thankYouForYourMessage,
                        channelId = channelId
                    )
                )
                // The controller can be null when no software keyboard controller is provided, and
                // then nothing is hidden.
                keyboardController?.hide()
            }
        }

        // Drawn after the content Column, so it overlays the bottom 130.sdp of the screen inside
        // the root Box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(130.sdp)
                .padding(vertical = 0.dp, horizontal = 16.sdp)
                .padding(bottom = 16.sdp)
        ) {
            // The modifier parameter of MessageUsView goes to the text field, not to the root Box,
            // so a caller's modifier shapes only the input.
            CustomMessageTextField(
                modifier = modifier,
                value = messageForm.message,
                hint = enterMessage,
                onValueChange = setMMessage,
                errorTextBottom = messageForm.messageError
            )

            // This Box shares the parent with the text field and is aligned bottom-end with 16.sdp
            // padding, so the send button floats over the field's lower right corner.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.sdp)
            ) {
                FloatingActionButton(
                    onClick = onSendClick,
                    modifier = Modifier.size(40.sdp),
                    shape = CircleShape,
                    containerColor = buttonColor
                ) {
                    // The 45 degree rotation and 3dp end padding tilt and shift the send glyph
                    // inside the 40.sdp circular button.
                    Icon(
                        Icons.AutoMirrored.Filled.Send,
                        contentDescription = "send_message",
                        modifier = Modifier
                            .rotate(
                                degrees = 45F
                            )
                            .padding(end = 3.dp)
                            .size(20.sdp)
                    )
                }
            }
        }
        // Declared last, so the loader covers the whole screen while isLoading is true, fading in
        // and out over 500 ms each.
        AnimatedVisibility(
            visible = isLoading, enter = fadeIn(animationSpec = tween(500)), exit = fadeOut(
                animationSpec = tween(500)
            )
        ) {
            AppLoadingView()
        }
    }

}
