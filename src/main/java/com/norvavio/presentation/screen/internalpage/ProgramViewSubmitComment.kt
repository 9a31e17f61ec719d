/*
 * Submits the composer draft: non-empty text either edits the comment held in editingId or is sent
 * as a new comment with the reply target, and the composer is then reset.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState

class ProgramViewSubmitComment(
    private val commentContentText: MutableState<String>,
    private val editingId: MutableState<String?>,
    private val editComment: (String, String) -> Unit,
    private val sendComment: (String, String?) -> Unit,
    private val replyingToId: MutableState<String?>,
    private val replyingToName: MutableState<String?>,
    private val editingName: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Only an empty string is skipped, and in that case no state changes; whitespace-only text
        // still goes through.
        if (commentContentText.value.isNotEmpty()) {
            // Edits the comment being edited, otherwise sends a new one (possibly as a reply)
            editingId.value?.let {
                // editComment returns Unit, which is not null, so sendComment runs only when
                // editingId is null.
                editComment(it, commentContentText.value)
            } ?: sendComment(commentContentText.value, replyingToId.value)
            // This reset mirrors ProgramViewClearComment, so the next draft is neither a reply nor
            // an edit.
            commentContentText.value = ""
            replyingToId.value = null
            replyingToName.value = null
            editingId.value = null
            editingName.value = null
        }
    }
}
