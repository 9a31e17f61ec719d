/*
 * Shows a static page's HTML in a WebView, with a loading overlay on top. On first composition it
 * calls onAppear and then keeps collecting the screen event flow. Load events set the isLoading
 * flag, ShowMessageToast events show a long toast, and all other events are ignored. The WebView
 * is built once by the factory, and its update block loads the page HTML after
 * Utils.changeHtmlFont rewrites its font to a bundled font resource at size 14.
 */
package com.norvavio.presentation.screen.termsAndConditions.view

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.norvavio.domain.entity.support.StaticPage
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.theme.bgColor
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.Utils
import com.norvavio.presentation.utils.sdp
import kotlinx.coroutines.flow.Flow

@Composable
fun StaticPageView(
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    page:StaticPage?
) {
    val context = LocalContext.current
    // Starts false, so no overlay is shown until a Load event turns it on.
    var isLoading by remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once while the composable stays in the composition. onAppear is
    // called before collect because collect suspends for as long as the flow keeps emitting. A new
    // events Flow passed in later is not collected.
    LaunchedEffect(Unit) {
        onAppear()
        events.collect { event ->
            when (event) {
                is ScreenEvent.NotFound -> {

                }

                is ScreenEvent.Load -> {
                    // Recomposition reads this flag to add or remove AppLoadingView.
                    isLoading = event.isLoading
                }
                is ScreenEvent.MoveFocus -> {

                }
                is ScreenEvent.Pop -> {

                }

                is ScreenEvent.PopEverythingUpTo -> {

                }

                is ScreenEvent.PopUpTo -> {

                }

                is ScreenEvent.RemoveCurrentAndNavigateTo -> {

                }

                is ScreenEvent.ShowMessageToast -> {
                    // Uses the context captured from LocalContext before the effect started.
                    Toast.makeText(context, event.messageText, Toast.LENGTH_LONG).show()
                }

                is ScreenEvent.NavigateTo -> {

                }

                is ScreenEvent.ClearFocus -> {

                }

                is ScreenEvent.HideKeyboard -> {

                }

                is ScreenEvent.ShowToast -> {

                }

                is ScreenEvent.UpdateKeyboard -> {

                }

                else -> {}

            }
        }
    }

    Scaffold(
        modifier = Modifier
            .background(bgColor)
            .padding(horizontal = 10.dp),
        contentWindowInsets = WindowInsets(left = 0.sdp)
    )
    {innerPadding->
        Box(
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(bgColor)
        )
        {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Matches the theme background, so the view does not flash a different
                        // color before the HTML renders.
                        setBackgroundColor(bgColor.toArgb())
                        // Fills the width, while the height follows the loaded content.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                },
                update = { webview ->
                    webview.loadDataWithBaseURL(
                        "",
                        Utils.changeHtmlFont(
                            page?.html ?: "",
                            "file:///android_res/font/almarai_regular.ttf",
                            fontPxSize = 14
                        ),
                        "text/html",
                        "UTF-8",
                    null
                    )
                }
            )
        }
        // Emitted after the Box, so the overlay is drawn over the WebView rather than replacing
        // it.
        if (isLoading) {
            AppLoadingView()
        }
    }

}
