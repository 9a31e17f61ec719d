/*
 * Marks a comment's replies as expanded. It only ever sets the flag to true.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.vod.Comment

internal class ExpandRepliesAction(
    private val comment: Comment
) : Function0<Unit> {

    override fun invoke() {

        comment.isRepliesExpanded.value = true
    }
}
