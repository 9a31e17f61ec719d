/*
 * Shows a full-screen notice for a missing connection: an illustration, two translated messages
 * and a reload button, stacked and centred in a white column. The three texts come from
 * getTranslatedState and are remembered, so they are looked up once per entry into composition
 * rather than on every recomposition. The onAppear callback fires once when the screen first
 * appears. The reload callback is called only when a click finds the network available; otherwise
 * the click has no effect.
 */
package com.norvavio.presentation.screen.network

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.textBlack
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.network.isNetworkAvailable

@Composable
fun NoInternetConnectionScreen(
    reload: () -> Unit, onAppear: () -> Unit
) {
    val context = LocalContext.current
    // The remembered object is read through the `by` delegate, so the Text shows its current value
    // and recomposes if that value changes.
    val noInternetConnectionText by remember { getTranslatedState(context, "no_internet_connection") }
    val noInternetToDisplayText by remember { getTranslatedState(context, "no_internet_to_display") }
    val reloadText by remember { getTranslatedState(context, "reload") }

    // The Unit key never changes, so onAppear runs once per entry into composition and not on
    // recompositions; leaving and re-entering the screen runs it again.
    LaunchedEffect(Unit) {
        onAppear()
    }
    // The white Column fills the whole Surface, so its black colour sits underneath and does not
    // show.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Black,

        ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image takes 49% of the column's width; its height follows from the drawable's
            // aspect ratio.
            Image(
                painter = painterResource(R.drawable.ic_no_internet_connection),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(0.49f)
            )
            // Spacer padding applies on every side, so the gap is twice the value: 20.sdp
            // gives a spacer 2 × 20.sdp tall.
            Spacer(modifier = Modifier.padding(20.sdp))

            Text(
                text = noInternetConnectionText,
                style = TextStyle(
                    color = fontColor,
                    fontSize = 20.ssp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily
                )
            )
            // Padding applies on all sides here too, so the gap between the two messages is
            // 24.sdp.
            Spacer(modifier = Modifier.padding(12.sdp))
            // The 32.sdp side insets narrow the message so that longer translations wrap into
            // centred lines instead of running edge to edge.
            Text(
                text = noInternetToDisplayText,
                modifier = Modifier.padding(horizontal = 32.sdp, vertical = 0.dp),
                style = TextStyle(
                    color = textBlack,
                    fontSize = 18.ssp,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
            )

            Spacer(modifier = Modifier.padding(20.sdp))

            // Connectivity is checked when the button is tapped, not when the screen is drawn.
            // While offline, a tap does nothing and shows nothing.
            Button(
                onClick = {
                    if (context.isNetworkAvailable()) {
                        reload()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.sdp)
                    .height(50.sdp),
                shape = RoundedCornerShape(24.sdp),
                colors = ButtonDefaults.buttonColors(containerColor = buttonColor)

            ) {
                Text(
                    text = reloadText,
                    color = Color.White,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
            }

            // This bottom gap uses plain dp rather than sdp, so its 40.dp height does not scale
            // with screen size the way the other spacers do.
            Spacer(modifier = Modifier.padding(20.dp))
        }
    }

}
