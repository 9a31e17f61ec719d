/*
 * Effect cleanup that sets the window's soft input mode to adjust nothing when the effect ends; a
 * null window skips this.
 */
package com.norvavio.presentation.screen.internalpage

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class ProgramViewSoftInputReset(private val window: Window?) : DisposableEffectResult {
    override fun dispose() {
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING,
        )
    }
}
