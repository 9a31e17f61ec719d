/*
 * Shows a login prompt inside a column: a bold message and a full-width sign-in button, with both
 * texts read from MutableState. Tapping the button builds a ChannelLoginNavigation from the shared
 * view model, title, channel id, navigation callback and dialog flag, then invokes it at once. A
 * new instance is made on each click. Because the texts are read through .value during
 * composition, writing new strings to either state recomposes the prompt.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * The MutableState fields belong to the caller and are only referenced here. Writes made elsewhere
 * to showLoginToContinueDialog or the text states are therefore seen by this content and by every
 * other holder.
 */
class ChannelViewColumnContent(
    private val logInToContinueText: MutableState<String>,
    private val sharedViewModel: SharedViewModel,
    private val title: String,
    private val channelId: String,
    private val onNavigate: (ViewEvents) -> Unit,
    private val showLoginToContinueDialog: MutableState<Boolean>,
    private val signIn: MutableState<String>
) {
    @Composable
    fun ColumnScope.Content() {
        // Applies 32.sdp padding on every side and a 24.sdp gap between the message and the button
        // group.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.sdp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.sdp)
        ) {
            Text(
                text = logInToContinueText.value, color = fontColor, fontSize = 20.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Setting containerColor through buttonColors gives this TextButton a filled
                // buttonColor background. The height is fixed at 47.sdp rather than wrapping the
                // label.
                TextButton(
                    onClick = {
                        ChannelLoginNavigation(
                            sharedViewModel,
                            title,
                            channelId,
                            onNavigate,
                            showLoginToContinueDialog
                        )()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(47.sdp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonColor,
                    )
                ) {
                    // Uses 16.sp and fixed white, unlike the message, which uses ssp sizing and
                    // fontColor.
                    Text(
                        text = signIn.value,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                }
            }
        }
    }
}
