/*
 * Clears FLAG_KEEP_SCREEN_ON from the window when the disposable effect is disposed; a null window
 * is skipped.
 */
package wps.player.ui

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

internal class WindowFlagDisposer(
        private val window: Window?,
) : DisposableEffectResult {
    override fun dispose() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
