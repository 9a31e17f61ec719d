/*
 * Shows the welcome screen: a stretched background image with a column on top holding a logo, a
 * sign-up button, a sign-in button and a tappable skip label. The three labels come from
 * getTranslatedState lookups made once on first composition. Both buttons call the same
 * onSignInOut callback, and the skip label calls onSkip, so the caller cannot tell the two buttons
 * apart. The events flow is collected in a LaunchedEffect that runs beside the layout code.
 */
package com.norvavio.presentation.screen.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight

import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.backgroundGray
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState

import kotlinx.coroutines.flow.Flow

/**
 * Navigation is left to the caller. This composable only invokes the two callbacks and never
 * navigates by itself.
 */
@Composable
fun WelcomeView(
    onSkip: () -> Unit,
    onSignInOut: () -> Unit,
    events: Flow<ScreenEvent>

) {
    // With key1 = Unit the effect starts once when WelcomeView enters composition and is cancelled
    // when it leaves. Recomposition does not restart the collection, and collect suspends until
    // the flow completes or the effect is cancelled.
    LaunchedEffect(key1 = Unit) {
        // This screen collects its events but does not react to any of them.
        events.collect {
            when (it) {
                ScreenEvent.ClearFocus -> {}
                ScreenEvent.HideKeyboard -> {}
                ScreenEvent.NotFound -> {}
                is ScreenEvent.Load -> {}
                is ScreenEvent.MoveFocus -> {}
                is ScreenEvent.NavigateTo -> {}
                ScreenEvent.Pop -> {}
                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.PopUpTo -> {}
                is ScreenEvent.RemoveCurrentAndNavigateTo -> {}
                is ScreenEvent.ShowMessageToast -> {}
                is ScreenEvent.ShowToast -> {}
                is ScreenEvent.UpdateKeyboard -> {}
                else -> {}
            }

        }

    }
    // The remember blocks below have no keys, so each getTranslatedState call runs once on first
    // composition and the same result is reused on every recomposition. A later change of context
    // does not trigger a new lookup.
    val context = LocalContext.current
    val signIn = remember {
        getTranslatedState(context,"sign_in")
    }
    val signUp = remember {
        getTranslatedState(context,"sign_up")
    }
    val skip = remember {
        getTranslatedState(context,"skip")
    }
    Surface(modifier = Modifier.fillMaxSize(), color = backgroundGray) {
        // The Box stacks its children in order, so the background image is drawn first and the
        // Column is drawn over it.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // ContentScale.FillBounds stretches the image to the full screen without keeping its
            // aspect ratio, so the image distorts when the screen's proportions differ from the
            // drawable's.
            Image(
                painter = painterResource(id = R.drawable.welcome_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxSize()
            ) {
                // The logo takes at most 60% of the column's width and height. For example, on an
                // 800-unit-tall column it can use up to 480 units. Because of Arrangement.Top, the
                // buttons and spacers stack directly below it and any leftover space falls at the
                // bottom.
                Image(
                    painter = painterResource(id = R.drawable.welcome_ic_logo_with_title),
                    contentDescription = "", modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .fillMaxHeight(0.6f)
                )
                // This sign-up button runs onSignInOut, the same callback as the sign-in button
                // below.
                Button(
                    onClick = {
                        onSignInOut()
                    },
                    modifier = Modifier
                        .width(328.sdp)
                        .height(50.sdp),
                    shape = RoundedCornerShape(24.sdp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonColor,
                        disabledContainerColor = buttonColor
                    )
                ) {
                    Text(
                        text = signUp.value,
                        color = white,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )

                }
                // Both spacers are 32.sdp, the same gap used between the logo's column sections
                // and the skip label.
                Spacer(modifier = Modifier.height(32.sdp))
                // The sign-in button swaps the colour scheme: a white container with fontColor
                // text, where the sign-up button has a buttonColor container with white text.
                Button(
                    onClick = {
                        onSignInOut()
                    },
                    modifier = Modifier
                        .width(328.sdp)
                        .height(50.sdp),
                    shape = RoundedCornerShape(24.sdp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = white,
                        disabledContainerColor = white
                    )
                ) {


                    Text(
                        text = signIn.value,
                        color = fontColor,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )

                }
                Spacer(modifier = Modifier.height(32.sdp))
                // The click handler is on the Text itself, so only the label's own bounds respond
                // to taps.
                Text(
                    text = skip.value,
                    modifier = Modifier.clickable {
                        onSkip()
                    },
                    color = white,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
            }
        }
    }
}
