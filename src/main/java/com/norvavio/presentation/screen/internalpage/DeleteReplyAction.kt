/*
 * Deletes one reply by passing its id to the caller's deleteComment function.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.vod.Comment

internal class DeleteReplyAction(
    private val deleteComment: (commentID: String) -> Unit,
    private val reply: Comment
) : Function0<Unit> {

    override fun invoke() {

        deleteComment(reply.id)
    }
}
