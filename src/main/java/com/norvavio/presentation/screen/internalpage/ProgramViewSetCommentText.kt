/*
 * Text change handler that stores each new input value in the shared comment text state.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState

class ProgramViewSetCommentText(private val commentContentText: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        commentContentText.value = it
    }
}
