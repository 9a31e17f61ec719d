/*
 * Shows a text in the description sheet by storing the given description in the shared text state,
 * then raising the show flag.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState

internal class CommentDescriptionSheetCallback(
    private val descriptionSheetText: MutableState<String>,
    private val showDescriptionSheet: MutableState<Boolean>
) : Function1<String, Unit> {

    override fun invoke(description: String) {

        descriptionSheetText.value = description
        showDescriptionSheet.value = true
    }
}
