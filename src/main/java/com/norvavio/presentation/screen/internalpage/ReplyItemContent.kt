/*
 * Renders one reply in the lazy grid through the same CommentsView used for comments. It wires
 * reply-specific action objects that write the screen's shared MutableState holders for editing,
 * replying and the description sheet. Delete is forwarded to the caller's deleteComment function,
 * so the caller's state drives what the screen shows next.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.presentation.screen.internalpage.components.CommentsView

internal class ReplyItemContent(
    private val reply: Comment,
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
        // With a null profile this compares null to reply.userId, so it is true only if that id is
        // also null. It is passed as isSameUser.
        val isProfile = user?.id == reply.userId
        // remember keeps one callback instance across recompositions of this reply item. The three
        // action objects passed below are built anew on every call.
        val replyDescriptionSheetCallback = remember {
            ReplyDescriptionSheetCallback(
                descriptionSheetText,
                showDescriptionSheet
            )
        }
        CommentsView(
            comment = reply,
            isUserLogin = isUserLogin,
            isSameUser = isProfile,
            showDescriptionSheetView = replyDescriptionSheetCallback,
            onEditClicked = EditReplyAction(
                reply,
                editingId,
                commentContentText,
                replyingToId,
                replyingToName
            ),
            onDeleteClicked = DeleteReplyAction(deleteComment, reply),
            onReplyClicked = ReplyToReplyAction(
                reply,
                replyingToId,
                replyingToName,
                editingId,
                editingName
            )
        )
    }
}
