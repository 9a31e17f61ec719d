/*
 * Resets the comment composer: invoking it empties the draft text and clears the reply and edit
 * targets, so the next submission starts as a fresh top-level comment.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState

class ProgramViewClearComment(private val commentContentText: MutableState<String>, private val replyingToId: MutableState<String?>, private val replyingToName: MutableState<String?>, private val editingId: MutableState<String?>, private val editingName: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        commentContentText.value = ""
        replyingToId.value = null
        replyingToName.value = null
        editingId.value = null
        editingName.value = null
    }
}
