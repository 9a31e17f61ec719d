package wps.player

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.content.IntentSanitizer
import androidx.core.util.Consumer
import wps.player.elements.buttons.DefaultPipButton
import wps.player.exceptions.PictureInPictureNotSupported

/**
 * The player activity with all the callbacks
 */
class PlayerActivity: AppCompatActivity() {
    /**
     * Gets the renderer from the renderer store
     */
    val renderer = PlayerRendererStore.getRenderer()

    /**
     * Called when activity is going to background
     */
    override fun onStop() {
        super.onStop()
        // If it's in pip mode finish the activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode) finish()
        // If the mini player isn't showing pause the player
        else if (renderer?.playerConfiguration?.showMiniPlayer != true) renderer?.playerManager?.pause()
    }

    /**
     * Called when the activity is opened again
     */
    override fun onResume() {
        super.onResume()
        // Playback also resumes here when returning from picture in picture.
        renderer?.playerManager?.play()
    }

    /**
     * Called when the user leaves the activity, e.g. when the home button is clicked
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Auto picture in picture on leaving happens only when no mini player is used, no error is
        // shown, the configuration allows it, a media item is loaded and nothing is being cast.
        if (renderer?.playerConfiguration?.showMiniPlayer != true && renderer?.playerControlsManager?.currentError?.value == null &&
            renderer?.playerConfiguration?.supportsPictureInPicture == true && renderer?.playerManager?.currentMediaItem != null &&
            renderer?.playerCastManager?.castMode?.value != true) enterPictureInPictureIfSupported()
    }

    /**
     * Called when the activity is destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
        // If the player is allowed to show the mini player, there isn't an error and the mini player wasn't asked to close
        if (renderer?.playerConfiguration?.showMiniPlayer == true && renderer?.playerControlsManager?.currentError?.value == null &&
            renderer?.playerControlsManager?.shouldCloseMiniPlayer?.value != true) renderer?.playerControlsManager?.showMiniPlayer?.value = true
        else {
            // Close and release the player
            PlayerBuilder.STATIC_BUILDER.value?.close(false)

            // Call on player closed callback
            renderer?.playerCallbacks?.onPlayerClosed()
        }
    }

    /**
     * Called when a new intent is received
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finish()
        // Only this activity as the target and history-stack flags are allowed through; any other
        // component, extra or flag makes sanitizeByThrowing throw before the activity is
        // restarted.
        val sanitizedIntent = IntentSanitizer.Builder().allowComponent(componentName).allowHistoryStackFlags().build().sanitizeByThrowing(intent)
        startActivity(sanitizedIntent)
    }

    /**
     * Called when activity is getting opened or reopened to render the player and set up the callbacks
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge to edge is enabled only for full screen players, before any content is set.
        if (renderer?.playerConfiguration?.isFullScreen == true) enableEdgeToEdge()
        setContent {
            Box(contentAlignment = Alignment.TopStart) { renderer?.render() }
            // Only the first DefaultPipButton is wired, and only when it has no action, so an
            // action set by the caller is kept.
            renderer?.elements?.firstOrNull { it is DefaultPipButton }?.let { pipButton ->
                if (pipButton is DefaultPipButton && pipButton.action == null)
                    // If the manager returns no params, nothing is entered but the controls stay
                    // hidden.
                    pipButton.action = {
                        renderer?.playerControlsManager?.showControls?.value = false
                        renderer?.playerPIPManager?.let { manager ->
                            if (manager.isPictureInPictureSupported()) manager.getPictureInPictureParams()?.let(::enterPictureInPictureMode)
                            else renderer?.playerCallbacks?.onError(PictureInPictureNotSupported())
                        }
                    }
            }
            val isInPipMode = rememberIsInPipMode()
            // Runs on first composition and again on every change, so the callback also receives
            // the initial value.
            LaunchedEffect(isInPipMode) {
                renderer?.playerPIPManager?.isInPictureInPictureMode?.value = isInPipMode
                renderer?.playerCallbacks?.onPictureInPictureModeChanged(isInPipMode)
            }
            BackHandler {
                if (renderer?.playerConfiguration?.showMiniPlayer == true && renderer?.playerControlsManager?.currentError?.value == null) {
                    renderer?.playerControlsManager?.showMiniPlayer?.value = true
                    return@BackHandler finish()
                }
                if (renderer?.playerConfiguration?.supportsPictureInPicture == true && renderer?.playerManager?.currentMediaItem != null &&
                    renderer?.playerCastManager?.castMode?.value != true) return@BackHandler enterPictureInPictureIfSupported()
                finish()
            }
        }
    }

    /**
     * Hides the mini player and the controls and enters picture in picture mode if it's supported,
     * otherwise reports the error through the callbacks
     */
    fun enterPictureInPictureIfSupported() {
        // The mini player and controls are hidden before entering; if no params are returned they
        // stay hidden.
        renderer?.playerControlsManager?.showMiniPlayer?.value = false
        renderer?.playerControlsManager?.showControls?.value = false
        renderer?.playerPIPManager?.let { manager ->
            if (manager.isPictureInPictureSupported()) manager.getPictureInPictureParams()?.let(::enterPictureInPictureMode)
            else renderer?.playerCallbacks?.onError(PictureInPictureNotSupported())
        }
    }

    /**
     * Gets the state of the pip and returns it, always false below Android O
     */
    @Composable
    fun rememberIsInPipMode(): Boolean {
        // The picture in picture mode and its listener need Android O or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Seeded from the current mode so a recreated activity that is already in picture in
            // picture starts with the right value.
            var pipMode by remember { mutableStateOf(isInPictureInPictureMode) }
            // Keyed on the activity; the listener is removed when the composition leaves so it
            // never outlives it.
            DisposableEffect(this) {
                val observer = Consumer<PictureInPictureModeChangedInfo> { info -> pipMode = info.isInPictureInPictureMode }
                addOnPictureInPictureModeChangedListener(observer)
                onDispose { removeOnPictureInPictureModeChangedListener(observer) }
            }
            return pipMode
        }
        return false
    }
}
