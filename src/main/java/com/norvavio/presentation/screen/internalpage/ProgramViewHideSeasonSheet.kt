/*
 * Callback that hides the season selection sheet by setting its shared visibility flag to false.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState

class ProgramViewHideSeasonSheet(private val showSelectSeasonSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSelectSeasonSheet.value = false
    }
}
