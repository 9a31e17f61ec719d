/*
 * Transforms one comment of a list by attaching the sub-comments from a fetched result, but only
 * to the comment whose id matches parentId. Every other comment passes through unchanged.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.paging.map
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.domain.useCase.vod.GetSubCommentsUseCase
import kotlinx.coroutines.flow.MutableStateFlow

class SubCommentMapper(
    private val parentId: String,
    private val result: Result<GetSubCommentsUseCase.Response>
) {

    suspend operator fun invoke(comment: Comment): Comment {
        if (comment.id == parentId) {
            // A precondition for matching comments: result must be Result.Success. Any other
            // variant throws ClassCastException here.
            val subComments = (result as Result.Success).data.data
            // Uses the paging map extension to copy each sub-comment with isSubComment set to
            // true, then wraps the mapped data in a new state flow.
            val subCommentsFlow = MutableStateFlow(subComments.map {
                it.copy(isSubComment = true)
            })
            return comment.copy(
                subComments = subCommentsFlow
            )
        } else {
            return comment
        }
    }
}
