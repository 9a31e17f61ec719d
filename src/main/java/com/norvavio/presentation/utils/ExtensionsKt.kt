/*
 * Extension helpers for a Compose UI cover several jobs: moving back or forward in navigation,
 * scaling sizes against a design screen, formatting durations and epoch values as text, sharing a
 * link, parsing colors and checking whether a layout is on screen. The functions do not depend on
 * one another and keep no shared state. The translation helpers unwrap a Context down to a
 * BaseActivity and hand the key to it.
 */
package com.norvavio.presentation.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.navOptions
import com.norvavio.PrilevelApiConfiguration
import com.norvavio.data.data.response.defaultResponse.video.Duration
import com.norvavio.presentation.activity.BaseActivity
import ir.kaaveh.sdpcompose.sdp as librarySdp
import ir.kaaveh.sdpcompose.ssp as librarySsp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Pops only when a previous entry with a route exists; at the root this does nothing.
 */
fun NavController.navigateBack() {
    previousBackStackEntry?.destination?.route?.let {
        popBackStack()
    }
}


/**
 * popBackStack returns a non-null Boolean, so the elvis branch runs only when there is no previous
 * route, and then the activity is finished instead.
 */
fun NavController.navigateBack(activity: Activity) {
    previousBackStackEntry?.destination?.route?.let {
        popBackStack()
    } ?: activity.finish()
}

fun NavController.navigateWithArgsTo(
    route: String,
    args: Bundle? = null,
    builder: (NavOptionsBuilder.() -> Unit)? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // A route not found in the graph is silently ignored; navOptions are built only when a builder
    // is given.
    graph.findNode(route)?.id?.let {
        navigate(it, args, if (builder != null) navOptions(builder) else null, navigatorExtras)
    }
}


fun Modifier.applyWPSDesignWidth(
    designWidth: Float,
    designScreenWidth: Float = 390f
): Modifier = composed {
    val configuration = LocalConfiguration.current
    val screenWidth = remember(configuration) { configuration.screenWidthDp }
    // Example: designWidth 195 on a 360dp-wide screen gives 195 * 360 / 390 = 180dp.
    val dividedWidth = designWidth * screenWidth / designScreenWidth
    // A zero or negative designWidth throws IllegalArgumentException during composition.
    require(dividedWidth > 0f) { "Value must be positive for dividedWidth modifier." }
    then(Modifier.width(dividedWidth.dp))

}


fun Modifier.applyWPSDesignHeight(
    designHeight: Float,
    designScreenHeight: Float = 844f
): Modifier = composed {
    val configuration = LocalConfiguration.current
    val screenHeight = remember(configuration) { configuration.screenHeightDp }
    // Example: designHeight 422 on an 800dp-tall screen gives 800 * 422 / 844 = 400dp.
    val dividedHeight = screenHeight * designHeight / designScreenHeight
    require(dividedHeight > 0f) { "Value must be positive for dividedWidth modifier." }
    then(Modifier.height(dividedHeight.dp))
}

/**
 * Zero or negative input returns the clock-style text, while positive seconds return unit parts
 * instead.
 */
fun Int.toTimeString(): String {
    if (this <= 0) {
        return "00:00:00"
    }

    val hours: Int = this / 3600
    val minutes: Int = (this % 3600) / 60
    val seconds: Int = this % 60

    val timeParts = mutableListOf<String>()

    if (hours > 0) {
        timeParts.add("${hours}h")
    }

    // Minutes are added whenever they are positive.
    if (minutes > 0 && (hours > 0 || seconds > 0)) {
        timeParts.add("${minutes}m")
    } else if (minutes > 0) {
        timeParts.add("${minutes}m")
    }

    // Seconds appear only when there is no hour or minute part, so 3725 gives "1h 2m", 65 gives
    // "1m" and 45 gives "45s".
    if (seconds > 0 && timeParts.isEmpty()) {
        timeParts.add("${seconds}s")
    }

    return timeParts.joinToString(" ")
}

/**
 * Input is seconds since the epoch, scaled by 1000 to milliseconds. Month names are English and
 * the device's default time zone applies.
 */
fun Long.toDateString(): String {
    return SimpleDateFormat("d MMM, y", Locale.ENGLISH).format(
        Date(this * 1000)
    )
}

/**
 * Unlike its neighbours, this takes milliseconds and uses the default locale, giving a 12-hour
 * time with an AM/PM marker.
 */
fun Long.toDateTimeString(): String {
    return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(
        Date(this)
    )
}

/**
 * Input is seconds since the epoch, as in toDateString.
 */
fun Long.toYearString(): String {
    return SimpleDateFormat("yyyy", Locale.ENGLISH).format(
        Date(this * 1000)
    )
}


/**
 * Sends the URL as plain-text body through the system chooser.
 */
fun Context.share(url: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share")
    shareIntent.putExtra(Intent.EXTRA_TEXT, url)
    startActivity(Intent.createChooser(shareIntent, "Share via"))
}

/**
 * Searches the back stack from the top down and returns the route of the newest entry listed in
 * roots, or null if none matches.
 */
fun NavHostController.getRoot(roots: List<String>): String? = this
    .currentBackStack
    .value
    .reversed()
    .find { roots.contains(it.destination.route) }?.destination?.route


/**
 * The code serves as both the locale and the display locale, so the name comes in its own
 * language, for example "fr" gives "français".
 */
fun String.toDisplayLanguage(): String {
    val locale = Locale(this)
    return locale.getDisplayLanguage(locale)
}

fun String.toColor(): Color {
    // parseColor throws IllegalArgumentException for strings it cannot read, such as a name it
    // doesn't know or a missing '#'.
    val color = android.graphics.Color.parseColor(this)
    return Color(color)
}

// A path is put under the configured image host; an absolute URL is kept.
fun String.toDisplayedImage() =
    if (!this.contains("://"))
        "${PrilevelApiConfiguration.imageBaseUrl}$this"
    else
        this


/**
 * Scales by 0.8 and truncates before the library conversion: 10 becomes 8, and 1 becomes 0.
 */
val Int.sdp: Dp
    @Composable
    get() = (this * 0.8).toInt().librarySdp

val Int.ssp: TextUnit
    @Composable
    get() = (this * 0.8).toInt().librarySsp


/**
 * Same scaling for Double: 12.5 becomes 10.
 */
val Double.sdp: Dp
    @Composable
    get() = (this * 0.8).toInt().librarySdp

val Double.ssp: TextUnit
    @Composable
    get() = (this * 0.8).toInt().librarySsp

fun String.containsEnglishChars(): Boolean {
    // Digits count too, so "123" returns true.
    val regex = "[A-Za-z0-9]".toRegex()
    return this.contains(regex)
}

/**
 * Unwraps ContextWrapper layers until a BaseActivity is reached; any other context gets a new
 * empty state tied to nothing.
 */
fun Context.getTranslatedState(key: String): MutableState<String> {
    return when (this) {
        is BaseActivity -> this.getTranslatedState(key)
        is ContextWrapper -> this.baseContext.getTranslatedState(key)
        else -> mutableStateOf("")
    }
}

/**
 * The extension above compiles to a static method with this same JVM signature, so a distinct JVM
 * name is needed.
 */
@JvmName("getTranslatedStateOf")
fun getTranslatedState(context: Context, key: String): MutableState<String> = context.getTranslatedState(key)

fun Context.getTranslatedString(key: String): String {
    return when (this) {
        is BaseActivity -> this.getTranslatedString(key)
        is ContextWrapper -> this.baseContext.getTranslatedString(key)
        else -> ""
    }
}


/**
 * Null fields count as zero. Examples: 1h 5m 3s gives "1:05:03", 4m 7s gives "4:07" and 9s gives
 * "00:09".
 */
fun Duration.formatToTime(): String {
    val h = hour ?: 0
    val m = min ?: 0
    val s = sec ?: 0
    return when {
        h > 0 -> {
            String.format(Locale("en"), "%d:%02d:%02d", h, m, s)
        }
        m > 0 -> {
            String.format(Locale("en"), "%d:%02d", m, s)
        }
        else -> {
            String.format(Locale("en"), "00:%02d", s)
        }
    }
}

/**
 * threshold is a percentage of the view's own height.
 */
fun Modifier.isViewVisible(
    threshold: Int,
    onVisibilityChange: (Boolean) -> Unit
): Modifier = composed {
    // Remembered so the same lambda is reused across recompositions until threshold or the
    // callback changes.
    val onPositioned = remember(threshold, onVisibilityChange) {
        { layoutCoordinates: LayoutCoordinates ->
            val viewHeight = layoutCoordinates.size.height
            // Example: height 200 with threshold 50 requires more than 100 px inside the parent.
            val visibleHeight =
                viewHeight * threshold / 100
            val viewStartY = layoutCoordinates.positionInRoot().y
            val viewEndY =
                viewHeight + viewStartY

            // Bounds are the parent's, not the window's; with no parent no callback fires.
            layoutCoordinates.parentLayoutCoordinates?.boundsInRoot()
                ?.let { rootViewBounds ->
                    val rootViewStartY = rootViewBounds.top
                    val rootViewEndY = rootViewBounds.bottom

                    // Example: parent spans 0 to 1000 and view top is 950, height 200, threshold
                    // 50. Then 1000 - 950 = 50 is not above 100, so the result is false.
                    if ((rootViewEndY - viewStartY) > visibleHeight
                        && rootViewStartY < viewEndY - visibleHeight
                    ) {
                        // View is visible
                        onVisibilityChange(true)
                    } else {
                        onVisibilityChange(false)
                    }
                }
            // The lambda must return Unit to match onGloballyPositioned's parameter type.
            Unit
        }
    }
    // Fires on every position change, so the callback may receive the same value repeatedly.
    Modifier.onGloballyPositioned(onPositioned)
}
