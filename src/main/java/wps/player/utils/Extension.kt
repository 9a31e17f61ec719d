/*
 * Top-level extension helpers for the player: text formatting for millisecond durations,
 * second-based timestamps and language codes, Compose modifiers for clicks, touches, focus and
 * remote-control keys, a classic View key listener, and system-bar hiding. The functions share no
 * state. The only one that calls another is the two-callback Compose key handler, which forwards
 * to the six-callback version. Every touch and key handler returns false, so the events are never
 * consumed and still reach other handlers and the system.
 */
package wps.player.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.KeyEvent
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_NUMPAD_ENTER
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import wps.player.models.KeyCode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Receiver is milliseconds, and the integer division drops any sub-second remainder. For example,
 * 3,725,000 becomes 3725 s, which is 1 h, 2 min and 5 s, giving "01:02:05". 65,000 gives "01:05".
 * Hours never wrap at 24, and %02d only pads, so 100 hours prints three digits.
 */
fun Long.toDurationString(): String {
    val totalSeconds = this / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    // The hours field appears only when at least one full hour is present. Locale.ENGLISH keeps
    // the digits ASCII whatever the device locale is.
    return if (hours > 0) {
        String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
    }
}

/**
 * Receiver is read as a language code, and the name is rendered in that same language, so "fr"
 * gives "français". When no name is known, Locale falls back to returning the code itself.
 */
fun String.toDisplayLanguage(): String {
    val locale = Locale(this)
    return locale.getDisplayLanguage(locale)
}

// Receiver is a timestamp in seconds
fun Long.toDateString(): String {
    // A new formatter is built on each call because SimpleDateFormat instances must not be shared
    // across threads. The output uses the device's default time zone.
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    return sdf.format(Date(this * 1000))
}

/**
 * Expects the same dd/MM/yyyy layout that toDateString produces, so "15/08/2021" gives "2021". The
 * default lenient parsing rolls overflowing fields, so "31/02/2020" becomes a March 2020 date and
 * still yields "2020". Text that does not match the pattern makes parse throw ParseException.
 */
fun String.getYear(): String {
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    val date = dateFormat.parse(this)
    date?.let {
        val calendar = Calendar.getInstance()
        calendar.time = it
        return calendar.get(Calendar.YEAR).toString()
    }
    return ""
}

fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit,
): Modifier = composed {
    // Inside composed, each call site remembers its own source when none is passed. Passing null
    // for indication is what removes the ripple.
    val noRippleInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    clickable(
        interactionSource = noRippleInteractionSource,
        indication = null,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Recursively unwraps ContextWrapper layers through baseContext until it finds a
 * ComponentActivity. It returns null for any context whose chain never reaches one, such as the
 * application context.
 */
fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

@SuppressLint("QueryPermissionsNeeded")
fun Context.shareLink(link: String) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, link)
    }
    // The chooser lets the user pick the receiving app each time, and "Share via" is its title.
    startActivity(Intent.createChooser(shareIntent, "Share via"))
}

fun hideSystemBars(window: android.view.Window) {
    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    // With this behavior, an edge swipe shows the bars only temporarily and they hide again
    // afterwards. The hide call removes both the status bar and the navigation bar.
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
}

/**
 * Applies the same swipe behavior as hideSystemBars but hides only the status bar, so the
 * navigation bar stays visible.
 */
fun hideStatusBars(window: android.view.Window) {
    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
}

/**
 * The this@toPx label selects the Dp receiver, so the call reaches Density's conversion rather
 * than recursing into this function. At density 2.0, 16.dp gives 32f.
 */
@Composable
fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

@Composable
fun shimmerBrush(
    color: Color,
    duration: Float = 800f,
): Brush {
    // Solid colour at both ends with a 60% alpha stop in the middle produces the lighter moving
    // band.
    val colors = listOf(color, color.copy(alpha = 0.6f), color)
    val infiniteTransition = rememberInfiniteTransition(label = "InfiniteTransition")
    // The value runs from 0 to duration in a fixed 800 ms, then back again because of Reverse. So
    // duration controls how far, in pixels, the gradient end travels along the diagonal, not the
    // timing.
    val floatAnimation = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = duration,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "FloatAnimation",
    )
    return Brush.linearGradient(
        colors = colors,
        start = Offset.Zero,
        end = Offset(x = floatAnimation.value, y = floatAnimation.value),
    )
}

// Notifies on touch down without consuming the event
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.handleOnTouchEvent(onTouchEvent: (() -> Unit)? = null): Modifier =
    this.pointerInteropFilter { event ->
        when (event.action) {
            // Only ACTION_DOWN fires the callback. Returning false leaves the event unconsumed, so
            // clickable and other pointer handlers still receive it.
            MotionEvent.ACTION_DOWN -> {
                onTouchEvent?.invoke()
            }
        }
        false
    }

// Dispatches D-pad and system navigation keys on key up; events are never consumed
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.handleDPadKeyEvents(
    onLeft: ((KeyCode) -> Unit)? = null,
    onRight: ((KeyCode) -> Unit)? = null,
    onUp: ((KeyCode) -> Unit)? = null,
    onDown: ((KeyCode) -> Unit)? = null,
    onEnter: ((KeyCode) -> Unit)? = null,
    onBack: (() -> Unit)? = null,
): Modifier = this.onPreviewKeyEvent {
    // Preview handlers run from parent to child before the ordinary key handlers. Filtering on
    // ACTION_UP means a held key fires once, on release, and key-down events pass through
    // untouched. Back is matched first, and three separate keys all count as enter.
    when {
        it.nativeKeyEvent.action != ACTION_UP -> false
        it.nativeKeyEvent.keyCode == KEYCODE_BACK -> {
            onBack?.invoke()
            false
        }
        it.nativeKeyEvent.keyCode == KEYCODE_ENTER ||
            it.nativeKeyEvent.keyCode == KEYCODE_NUMPAD_ENTER ||
            it.nativeKeyEvent.keyCode == KEYCODE_DPAD_CENTER -> {
            onEnter?.invoke(KeyCode.ENTER)
            false
        }
        it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP ||
            it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP -> {
            onUp?.invoke(KeyCode.UP)
            false
        }
        it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
            it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN -> {
            onDown?.invoke(KeyCode.DOWN)
            false
        }
        it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
            it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT -> {
            onLeft?.invoke(KeyCode.LEFT)
            false
        }
        it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
            it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT -> {
            onRight?.invoke(KeyCode.RIGHT)
            false
        }
        else -> false
    }
}

/**
 * All five direction and enter callbacks share one lambda, and the caller tells them apart by the
 * KeyCode argument. For example, pressing left calls onDPadKeyEvent(KeyCode.LEFT).
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.handleDPadKeyEvents(onDPadKeyEvent: ((KeyCode) -> Unit)? = null, onBackEvent: (() -> Unit)? = null): Modifier =
    this.handleDPadKeyEvents(onDPadKeyEvent, onDPadKeyEvent, onDPadKeyEvent, onDPadKeyEvent, onDPadKeyEvent, onBackEvent)

// Dispatches D-pad and system navigation keys on key down; events are never consumed
fun View.handleDPadKeyEvents(
    onLeft: (() -> Unit)? = null,
    onRight: (() -> Unit)? = null,
    onUp: (() -> Unit)? = null,
    onDown: (() -> Unit)? = null,
    onEnter: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
) {
    // setOnKeyListener replaces any listener already set on the view. Reacting to ACTION_DOWN
    // means auto-repeat from a held key fires the callback again on each repeat. Unlike the
    // Compose version, no KeyCode is passed.
    setOnKeyListener { _, keyCode, event ->
        when {
            event.action != ACTION_DOWN -> false
            keyCode == KEYCODE_BACK -> {
                onBack?.invoke()
                false
            }
            keyCode == KEYCODE_ENTER || keyCode == KEYCODE_NUMPAD_ENTER || keyCode == KEYCODE_DPAD_CENTER -> {
                onEnter?.invoke()
                false
            }
            keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP -> {
                onUp?.invoke()
                false
            }
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN -> {
                onDown?.invoke()
                false
            }
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT -> {
                onLeft?.invoke()
                false
            }
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT -> {
                onRight?.invoke()
                false
            }
            else -> {
                false
            }
        }
    }
}

@Composable
fun Modifier.focusOnInitialVisibility(
    isVisible: MutableState<Boolean>,
    enabled: Boolean,
): Modifier {
    // Remembering the requester keeps the same instance across recompositions, so it stays
    // attached to this element.
    val focusRequester = remember { FocusRequester() }
    return this then if (enabled) {
        Modifier
            .focusRequester(focusRequester)
            .onPlaced {
                // onPlaced runs on every placement. The caller-owned flag limits focus to the
                // first placement, and setting the flag back to false re-arms it.
                if (!isVisible.value) {
                    focusRequester.requestFocus()
                    isVisible.value = true
                }
            }
    } else {
        Modifier
    }
}

@Composable
fun Modifier.focusOn(enabled: Boolean): Modifier {
    // Remembering the requester keeps the same instance across recompositions, so focus requests
    // keep targeting this element.
    val focusRequester = remember { FocusRequester() }
    return this then if (enabled) {
        Modifier
            .focusRequester(focusRequester)
            .onPlaced {
                // There is no guard here, so focus is requested again on every placement while
                // enabled, pulling focus back after each layout change.
                focusRequester.requestFocus()
            }
    } else {
        Modifier
    }
}
