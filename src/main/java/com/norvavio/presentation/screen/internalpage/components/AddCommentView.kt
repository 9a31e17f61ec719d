/*
 * Renders a comment input bar: optional header rows for replying to or editing a comment, then a
 * text field with a round send button beneath them. The caller owns all state. The comment text is
 * passed in, each edit goes back through onCommentChange, and the send and cancel clicks are
 * passed straight to their callbacks. Which header rows appear depends only on whether
 * replyingToName and editingName are null, so both rows stack if both are set. Header labels come
 * from getTranslatedState and are read through their value.
 */
package com.norvavio.presentation.screen.internalpage.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.Text
import com.norvavio.presentation.custom_views.CustomTextFieldWithoutTitle
import com.norvavio.presentation.custom_views.InputType
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.grayBold
import com.norvavio.presentation.theme.txtLightGray
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState

@Composable
fun AddCommentView(
    modifier: Modifier = Modifier,
    comment: String,
    onCommentChange: (String) -> Unit,
    onSendClick: () -> Unit,
    replyingToName: String?,
    editingName: String?,
    onCancelReplyClick: () -> Unit
) {
    val context = LocalContext.current
    // Only null turns the reply header off. An empty name still shows the row, with just the label
    // and its trailing space.
    val isReplying = replyingToName != null
    val isEditing = editingName != null
    // rememberSaveable runs the lookup only on first composition and reuses the stored result
    // after that, so recompositions do not repeat the translation call.
    val replyingToText = rememberSaveable {
        getTranslatedState(context, "replying_to")
    }
    val editingText = rememberSaveable {
        getTranslatedState(context, "editing")
    }
    val commentText = rememberSaveable {
        getTranslatedState(context, "comment")
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(5.sdp)
    ) {
        // This row sits above the editing row when both apply. Every child of the Column is
        // separated by 5.sdp.
        if (isReplying) {
            Row(
                modifier = Modifier.height(25.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tap target is 24.sdp wide and full row height, larger than the 14.sdp icon,
                // which makes the close action easier to hit. Tapping it calls onCancelReplyClick.
                Box(
                    modifier = Modifier
                        .width(24.sdp)
                        .fillMaxHeight()
                        .clickable { onCancelReplyClick() },
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        modifier = Modifier
                            .width(14.sdp)
                            .fillMaxHeight(),
                        painter = painterResource(wps.player.R.drawable.ic_wps_close),
                        contentDescription = "",
                        tint = buttonColor
                    )
                }

                // Builds two light-gray spans: the label in normal weight with a trailing space,
                // then the name in bold. For a label L and name N, the line reads "L N" with N
                // bold.
                val txt = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = txtLightGray,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = fontFamily
                        )
                    ) {
                        append("${replyingToText.value} ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = txtLightGray,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    ) {
                        append(replyingToName)
                    }
                }

                // Limited to one line and ellipsized, so a long name cannot push the row past its
                // fixed 25.sdp height.
                Text(
                    text = txt,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        if (isEditing) {
            Row(
                modifier = Modifier.height(25.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The editing header also calls onCancelReplyClick. The caller's handler must
                // therefore leave whichever mode is active, editing or replying.
                Box(
                    modifier = Modifier
                        .width(24.sdp)
                        .fillMaxHeight()
                        .clickable { onCancelReplyClick() },
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        modifier = Modifier
                            .width(14.sdp)
                            .fillMaxHeight(),
                        painter = painterResource(wps.player.R.drawable.ic_wps_close),
                        contentDescription = "",
                        tint = buttonColor
                    )
                }

                // Builds three spans: the editing label, the name in bold grayBold, and the
                // comment label after a leading space. For labels E and C and name N, the line
                // reads "E N C".
                val txt = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = txtLightGray,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = fontFamily
                        )
                    ) {
                        append("${editingText.value} ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = grayBold,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    ) {
                        // The isEditing check guarantees editingName is non-null here, so the
                        // template yields the name itself.
                        append("${editingName}")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = txtLightGray,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = fontFamily
                        )
                    ) {
                        append(" ${commentText.value}")
                    }
                }

                Text(
                    text = txt,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.sdp),
            modifier = Modifier
        ) {
            // Setting minHeight and maxHeight both to 40.sdp fixes the field height to match the
            // 40.sdp button. weight(1f) gives the field all the width left after the button and
            // the 16.sdp gap. The hint is a fixed string and does not go through
            // getTranslatedState.
            CustomTextFieldWithoutTitle(
                inputType = InputType.Text,
                value = comment,
                hint = "Add a comment",
                onValueChange = onCommentChange,
                modifier = Modifier.weight(1f),
                minHeight = 40.sdp,
                maxHeight = 40.sdp
            )
            // onSendClick is called on every tap with no check on comment, so any handling of
            // empty text is left to the caller.
            FloatingActionButton(
                onClick = onSendClick,
                containerColor = buttonColor,
                shape = CircleShape,
                modifier = Modifier.size(40.sdp)
            ) {
                // The 15.sdp icon sits inside the 40.sdp circular button, and its content
                // description "Send" is a fixed string.
                Image(
                    painter = painterResource(com.norvavio.presentation.R.drawable.ic_saudiwave_send),
                    contentDescription = "Send",
                    modifier = Modifier.size(15.sdp)
                )
            }
        }
    }
}
