/*
 * Draws one entry of a comment list: the author name and time in a header row, action links when
 * allowed, and an expandable body below. Replies get a deeper start indent and a small L-shaped
 * connector drawn over the top-left of the same Box. The action links only forward taps to the
 * caller's callbacks, so editing, deleting and replying happen elsewhere. Labels are looked up by
 * key from the current Context once per call site and read through their state values.
 */
package com.norvavio.presentation.screen.internalpage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text

import com.norvavio.domain.entity.vod.Comment
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.grayBold
import com.norvavio.presentation.theme.txtLightGray
import com.norvavio.presentation.utils.ExpandableTextViewDesc
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.toDateString

/**
 * Which links appear depends on three inputs: Reply needs a top-level comment and a logged-in
 * user, while Edit and Delete need only isSameUser.
 */
@Composable
fun CommentsView(
    comment: Comment,
    isUserLogin: Boolean,
    isSameUser: Boolean,
    showDescriptionSheetView: (String) -> Unit,
    onEditClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
    onReplyClicked: () -> Unit,
) {
    val context = LocalContext.current
    // remember has no key, so each label lookup runs once for this call site and is not repeated
    // on recomposition, even if the Context changes; the text updates only through the returned
    // state's value.
    val reply = remember { context.getTranslatedState("reply") }
    val edit = remember { context.getTranslatedState("edit") }
    val delete = remember { context.getTranslatedState("delete") }
    val showMore = remember { context.getTranslatedState("show_more") }
    val showLess = remember { context.getTranslatedState("showLess") }
    Box(contentAlignment = Alignment.TopStart) {
        // Replies start at 46.sdp instead of 16.sdp, which leaves room to the left for the
        // connector drawn at 16 to 29.sdp further down.
        Column(
            modifier = Modifier.padding(
                start = if (comment.isReply) 46.sdp else 16.sdp,
                top = 12.sdp, end = 16.sdp, bottom = 12.sdp
            ),
            verticalArrangement = Arrangement.spacedBy(6.sdp),
            horizontalAlignment = Alignment.Start
        ) {
            // The fixed 25.sdp height also sets the height of every action Box, since each one
            // uses fillMaxHeight.
            Row(
                modifier = Modifier.height(25.sdp),
                horizontalArrangement = Arrangement.spacedBy(6.sdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.sdp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null name shows as empty text. The width cap drops from 300 to 120.sdp
                    // when Edit and Delete are shown, so a long name ends in an ellipsis on one
                    // line instead of pushing the two links out of the row.
                    Text(
                        text = comment.name ?: "",
                        modifier = Modifier.widthIn(max = (if (isSameUser) 120 else 300).sdp),
                        color = fontColor,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false, maxLines = 1,
                        style = TextStyle(
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily,
                        )
                    )
                    // A null time shows as empty text rather than calling the formatter.
                    Text(
                        text = comment.time?.toDateString() ?: "", color = txtLightGray,
                        fontSize = 16.ssp, fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily,
                    )

                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Replies never get a Reply link, so this view only offers replies to
                    // top-level comments.
                    if (!comment.isReply && isUserLogin) {
                        // Each link keeps its own remembered interaction source, so pressing one
                        // link does not ripple another; because it sits inside the if, the source
                        // is dropped when the link stops showing.
                        val reactionSource = remember { MutableInteractionSource() }
                        val ripple = ripple()
                        // clip comes before clickable, so the ripple stays inside the rounded
                        // 30.sdp shape instead of filling a rectangle.
                        Box(modifier = Modifier
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(30.sdp))
                            .clickable(
                                interactionSource = reactionSource,
                                indication = ripple,
                                onClick = { onReplyClicked() })) {
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 6.sdp)
                                    .align(Alignment.Center),
                                text = reply.value, color = buttonColor, fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold, fontFamily = fontFamily
                            )
                        }
                    }
                    // Edit and Delete are gated only on isSameUser, not on isUserLogin, so the
                    // caller must pass false when nobody is signed in.
                    if (isSameUser) {
                        val reactionSource1 = remember { MutableInteractionSource() }
                        val ripple1 = ripple()
                        Box(modifier = Modifier
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(30.sdp))
                            .clickable(
                                interactionSource = reactionSource1,
                                indication = ripple1,
                                onClick = { onEditClicked() })) {
                            Text(text = edit.value, modifier = Modifier
                                .padding(horizontal = 6.sdp)
                                .align(Alignment.Center), color = buttonColor, fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold, fontFamily = fontFamily)
                        }
                        val reactionSource2 = remember { MutableInteractionSource() }
                        val ripple2 = ripple()
                        Box(modifier = Modifier
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(30.sdp))
                            .clickable(
                                interactionSource = reactionSource2,
                                indication = ripple2,
                                onClick = { onDeleteClicked() })) {
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 6.sdp)
                                    .align(Alignment.Center),
                                text = delete.value, color = buttonColor, fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold, fontFamily = fontFamily
                            )
                        }
                    }
                }
            }
            // The body goes to ExpandableTextViewDesc along with the two toggle labels read from
            // state.
            ExpandableTextViewDesc(comment.body, showMore.value, showLess.value)
        }
        // Connector lines that mark a reply under its parent comment
        if (comment.isReply) {
            // Vertical stroke, 2.sdp wide, running from the top of the Box down 26.sdp at x =
            // 16.sdp. The Box aligns it to TopStart, and it is drawn after the Column, so it sits
            // on top.
            Spacer(
                Modifier
                    .padding(start = 16.sdp)
                    .width(2.sdp)
                    .height(26.sdp)
                    .background(grayBold)
            )
            // Horizontal stroke, 2.sdp tall, at y = 26.sdp from x = 16 to 29.sdp. It meets the
            // bottom of the vertical stroke to form the corner, and it stops before the reply
            // text, which starts at 46.sdp.
            Spacer(
                Modifier
                    .padding(start = 16.sdp, top = 26.sdp)
                    .height(2.sdp)
                    .width(13.sdp)
                    .background(grayBold)
            )
        }
    }
}
