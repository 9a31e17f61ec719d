/*
 * Starts editing a comment by putting its id in editingId and copying its body into the input
 * text. It then clears the reply id and name so no reply target stays set during the edit.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState
import com.norvavio.domain.entity.vod.Comment

internal class EditCommentAction(
    private val comment: Comment,
    private val editingId: MutableState<String?>,
    private val commentContentText: MutableState<String>,
    private val replyingToId: MutableState<String?>,
    private val replyingToName: MutableState<String?>
) : Function0<Unit> {

    override fun invoke() {

        editingId.value = comment.id
        commentContentText.value = comment.body
        replyingToId.value = null
        replyingToName.value = null
    }
}
