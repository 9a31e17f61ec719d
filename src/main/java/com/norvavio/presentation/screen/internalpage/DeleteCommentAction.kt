/*
 * Deletes one comment by passing its id to the caller's deleteComment function.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.vod.Comment

internal class DeleteCommentAction(
    private val deleteComment: (commentID: String) -> Unit,
    private val comment: Comment
) : Function0<Unit> {

    override fun invoke() {

        deleteComment(comment.id)
    }
}
