/*
 * Renders a details screen for one clip: a rounded landscape image with a circular play button on
 * top of it, then the clip's title and description in a white column. When the screen is first
 * composed, it calls onAppear and then collects the events flow. It turns the navigation-related
 * ScreenEvents into ViewEvents passed to navigate, and it shows message toasts. Pressing play
 * navigates to the Player route with a bundled PlayerNav built from the clip's video id. Null clip
 * fields fall back to empty strings, so every element is still laid out.
 */
package com.norvavio.presentation.screen.internalclips

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.os.bundleOf
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.data.data.response.defaultResponse.clips.ClipsobjectsItem
import com.norvavio.presentation.R
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.toDisplayedImage
import kotlinx.coroutines.flow.Flow
import wps.player.theme.white

/**
 * GlideImage and CrossFade come from Glide's experimental Compose integration, so this opt-in is
 * required to call them.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ClipDetailsView(
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    navigate: (ViewEvents) -> Unit,
    clip: ClipsobjectsItem,
) {
    val context = LocalContext.current
    // Only ScreenEvent.Load writes this value. Because it sits in remember, it survives
    // recomposition but resets if the screen leaves composition.
    var isLoading by remember { mutableStateOf(false) }
    // The effect is keyed on Unit, so onAppear and the collection start once per entry into
    // composition and are cancelled when the screen leaves it. onAppear runs before collection
    // begins.
    LaunchedEffect(Unit) {
        onAppear()
        // collect suspends for as long as the flow stays active, so the effect handles events one
        // at a time in arrival order. Events with an empty branch, or that fall through to else,
        // are consumed and ignored. NotFound is sent as a plain navigation to the NotFound route.
        // PopUpTo passes both its target route and its pop route.
        events.collect { event ->
            when (event) {
                is ScreenEvent.Load -> isLoading = event.isLoading
                is ScreenEvent.ClearFocus -> {}
                is ScreenEvent.HideKeyboard -> {}
                is ScreenEvent.MoveFocus -> {}

                is ScreenEvent.NavigateTo -> navigate(ViewEvents.NavigateTo(event.route))
                is ScreenEvent.NotFound -> navigate(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                is ScreenEvent.Pop -> {}
                is ScreenEvent.PopEverythingUpTo -> {}
                is ScreenEvent.PopUpTo -> navigate(
                        ViewEvents.PopUpTo(
                            event.route,
                            event.popRoute
                        )
                    )

                is ScreenEvent.RemoveCurrentAndNavigateTo -> navigate(
                    ViewEvents.RemoveCurrentAndNavigateTo(
                        event.route
                    )
                )

                is ScreenEvent.ShowMessageToast -> Toast.makeText(
                    context,
                    event.messageText,
                    Toast.LENGTH_LONG
                ).show()

                is ScreenEvent.ShowToast -> {}
                is ScreenEvent.UpdateKeyboard -> {}


                else -> {}
            }
        }
    }

    // The shadow uses a shape rounded only at the bottom corners, so the shadow outline follows
    // those corners along the bottom of the full-screen column.
    Column(
        modifier = Modifier
            .shadow(
                10.sdp,
                shape = RoundedCornerShape(bottomEnd = 24.sdp, bottomStart = 24.sdp)
            )
            .fillMaxSize()
            .background(white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This fixed-size frame stacks the image and the play button. The button is drawn over the
        // image because it is declared later, and it is centred by contentAlignment.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.sdp)
                .padding(top = 24.sdp)
                .size(318.sdp, 180.sdp),
            contentAlignment = Alignment.Center
        ) {
            // A null at any step of the allimages chain gives an empty model string, and
            // GlideImage still receives it.
            val displayImage = clip.allimages?.landscape?.orig?.toDisplayedImage() ?: ""
            GlideImage(
                model = displayImage,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .clip(RoundedCornerShape(10.sdp)),
                contentDescription = "",
                transition = CrossFade
            )


            // The clickable is applied before the background and size modifiers, and it is the
            // only place this screen starts playback.
            Box(
                modifier = Modifier
                    .clickable {
                        // A clip with no video still navigates, but the PlayerNav it sends carries
                        // an empty id.
                        val id = clip.video?.id ?: ""
                        navigate(
                            ViewEvents.NavigateWithArgs(
                                NavigationRoutes.Player.screenRout,
                                bundleOf("PlayerNav" to PlayerNav(id, 0))
                            )
                        )
                    }
                    .background(color = buttonColor, shape = CircleShape)
                    .size(40.sdp),
                contentAlignment = Alignment.Center
            )

            {
                Icon(
                    painter = painterResource(R.drawable.ic_saudiwave_play),
                    contentDescription = "",
                    tint = Color.White
                )
            }
        }

        // orEmpty keeps the Text in the layout even when the title is null, so its top padding
        // still separates the image from the description.
        Text(
            text = clip.title.orEmpty(),
            modifier = Modifier.padding(top = 13.sdp),
            style = TextStyle(
                color = fontColor,
                fontSize = 24.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            ),
            textAlign = TextAlign.Center
        )

        // A null description becomes an empty string, so the padded, start-aligned block keeps its
        // place below the title.
        Text(
            clip.description ?: "",
            modifier = Modifier
                .padding(horizontal = 16.sdp, vertical = 13.sdp),
            style = TextStyle(
                color = txtGray,
                fontSize = 16.ssp,
                fontFamily = fontFamily
            ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis
        )
    }
}
