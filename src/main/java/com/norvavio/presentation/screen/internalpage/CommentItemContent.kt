/*
 * Renders one top-level comment in the lazy grid by passing it to CommentsView with click
 * handlers. Each handler is a small action object built from the screen's shared MutableState
 * holders. Clicking edit, reply or description changes state the caller owns. Delete is forwarded
 * to the caller's deleteComment function.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.presentation.screen.internalpage.components.CommentsView

internal class CommentItemContent(
    private val comment: Comment,
    private val isUserLogin: Boolean,
    private val userProfile: UserProfile?,
    private val descriptionSheetText: MutableState<String>,
    private val showDescriptionSheet: MutableState<Boolean>,
    private val editingId: MutableState<String?>,
    private val commentContentText: MutableState<String>,
    private val replyingToId: MutableState<String?>,
    private val replyingToName: MutableState<String?>,
    private val deleteComment: (commentID: String) -> Unit,
    private val editingName: MutableState<String?>
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope) {

        val user = userProfile
        // With no profile the left side is null, so this is true only if comment.userId is null
        // too. CommentsView receives it as isSameUser.
        val isOwnComment = user?.id == comment.userId
        // remember keeps one callback instance across recompositions of this item. The edit,
        // delete and reply actions below are new objects on every call.
        val descriptionSheetCallback = remember {
            CommentDescriptionSheetCallback(
                descriptionSheetText, showDescriptionSheet
            )
        }
        CommentsView(
            comment = comment,
            isUserLogin = isUserLogin,
            isSameUser = isOwnComment,
            showDescriptionSheetView = descriptionSheetCallback,
            onEditClicked = EditCommentAction(
                comment, editingId, commentContentText, replyingToId, replyingToName
            ),
            onDeleteClicked = DeleteCommentAction(deleteComment, comment),
            onReplyClicked = ReplyToCommentAction(
                comment, replyingToId, replyingToName, editingId, editingName
            )
        )
    }
}
