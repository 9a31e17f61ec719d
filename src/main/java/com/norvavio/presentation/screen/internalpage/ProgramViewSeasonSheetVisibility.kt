/*
 * Copies the received Boolean into the shared showSelectSeasonSheet state, which lets one callback
 * both open and close the sheet.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState

class ProgramViewSeasonSheetVisibility(private val showSelectSeasonSheet: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        showSelectSeasonSheet.value = it
    }
}
