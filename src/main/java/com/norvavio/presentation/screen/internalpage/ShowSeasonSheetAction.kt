/*
 * Click action that sets the shared season-sheet flag to true and never sets it back.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState

internal class ShowSeasonSheetAction(private val showSelectSeasonSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSelectSeasonSheet.value = true
    }
}
