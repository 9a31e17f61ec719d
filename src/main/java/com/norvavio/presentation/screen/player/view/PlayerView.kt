package com.norvavio.presentation.screen.player.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.more.SharedViewModel
import wps.player.utils.PlayerCallbacks

/**
 * Renders no UI of its own; all work runs once per id inside the LaunchedEffect below.
 */
@Composable
fun PlayerView(
    sharedViewModel: SharedViewModel,
    onNavigate:(ViewEvents) -> Unit,
    id: String? = null,
    fromSeconds: Int = 0,
    isLive: Boolean = false,
    isAudio: Boolean = false,
    isDeepLinkPage: Boolean = false,
) {
    val context = LocalContext.current
    // Keyed only on id, so changing fromSeconds, isLive, isAudio or isDeepLinkPage alone does not
    // restart it.
    LaunchedEffect(id) {
        // Clears the shared values first, so a video id or audio flag stored by an earlier sign-in
        // click is not carried over.
        sharedViewModel.videoId.value = null
        sharedViewModel.isAudio.value = false
        Player(
            context, isLive, isDeepLinkPage, isAudio,
            object : PlayerCallbacks {
                override fun onSignInClicked() {
                    // Saves the current id and audio flag before navigating, so CheckEmail can
                    // read them from the shared view model.
                    sharedViewModel.videoId.value = id
                    sharedViewModel.isAudio.value = isAudio
                    onNavigate(ViewEvents.NavigateTo(NavigationRoutes.CheckEmail.screenRout))
                }

                override fun onSubscribeClicked() {}
            },
        ).start(id.orEmpty(), fromSeconds)

        // Once start returns, a normal entry sends onBack, while a deep-link entry keeps this
        // route.
        if (!isDeepLinkPage) {
            onNavigate(ViewEvents.onBack)
        }
    }
}
