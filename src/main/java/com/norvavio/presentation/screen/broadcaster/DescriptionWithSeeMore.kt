/*
 * Shows a description cut to a set number of lines with a styled "see more" label when it
 * overflows, plus a modal bottom sheet for full text. DescriptionWithSeeMore builds an annotated
 * string from its state and passes it to TextAnnotatedString, whose layout callback reports line
 * data back. That callback sets the cut index and the label flag, and the changed state recomposes
 * with shortened text. Taps on the text or container hand the full description to the caller's
 * callback. DescriptionBottomSheet displays a given description and reports dismissal through its
 * own callback.
 */
package com.norvavio.presentation.screen.broadcaster

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material3.Text
import com.norvavio.presentation.theme.buttonColor as ButtonColor
import com.norvavio.presentation.theme.txtGray as TxtGray
import com.norvavio.presentation.theme.white as White
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import wps.player.utils.noRippleClickable

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DescriptionWithSeeMore(
    description: String,
    seeMoreText: String,
    showDescriptionSheetView: (String) -> Unit,
    maxLines: Int = 3,
) {

    /**
     * focus request on container
     */
    val focusReq = remember {
        FocusRequester()
    }

    /**
     * state to check if the text more than maxLines
     * then show the "see more" UI
     */
    val showSeeMore = remember(description) {
        // Keyed on description, so a new description resets the flag to false and its layout is
        // judged afresh.
        mutableStateOf(false)
    }

    /**
     * end index of the last visible line
     */
    val moreIdx = remember(description) {
        // Keyed the same way; 0 means no cut has been measured yet, so the full text is shown.
        mutableStateOf(0)
    }

    /**
     * whether the see more text currently has focus
     */
    val isSeeMoreFocused = remember {
        mutableStateOf(false)
    }

    // cut the description short to leave room for the "see more" text
    val validDescription =
        if (moreIdx.value != 0 && moreIdx.value > 10) {
            // The 10 characters dropped make room for the label on the last line; for example, if
            // the last visible line ends at index 120, the first 110 characters are kept. An index
            // of 10 or less keeps the whole description.
            description.take(moreIdx.value - 10)
        } else {
            description
        }

    FlowRow(
        verticalArrangement = Arrangement.Center,
        horizontalArrangement = Arrangement.Start,
    ) {
        val annotatedString = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = TxtGray,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily
                )
            ) {
                append(validDescription)
            }
            // The label is added only after a layout has reported overflow, so the first
            // composition lays out plain text alone.
            if (showSeeMore.value) {
                withStyle(
                    SpanStyle(
                        color = ButtonColor,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                ) {
                    append(" $seeMoreText")
                }
            }
        }

        val updatedModifier = Modifier
            .focusRequester(focusReq)
            .focusProperties {
                // The container can take focus only while the label is shown, so short
                // descriptions are skipped by focus navigation.
                canFocus = showSeeMore.value
            }
            .onFocusChanged {
                isSeeMoreFocused.value = it.hasFocus
            }
            .noRippleClickable {
                if (showSeeMore.value) {
                    // Focus is released before the callback so the container does not keep it
                    // while the caller responds.
                    focusReq.freeFocus()
                    showDescriptionSheetView.invoke(description)
                }
            }

        TextAnnotatedString(
            modifier = updatedModifier,
            text = annotatedString,
            maxLines = maxLines,
            onTextClick = {
                if (showSeeMore.value) {
                    // The full description is passed, not the shortened text on screen.
                    showDescriptionSheetView.invoke(description)
                }

            },
            onTextLayout = {
                if (it.lineCount >= (maxLines - 1)) {
                    // A layout without overflow changes neither value, so a cut measured earlier
                    // stays in place on later layouts.
                    if (it.hasVisualOverflow) {
                        // With maxLines 3 this is the end index of the third line (index 2),
                        // counting only visible characters.
                        moreIdx.value = it.getLineEnd(maxLines - 1, true)
                        if (moreIdx.value < description.length - 1) {
                            // The label is shown only if the cut falls before the last character.
                            showSeeMore.value = true
                        }
                    }
                } else {
                    // Reached only when the text has fewer than maxLines - 1 lines, for example
                    // one line with maxLines 3.
                    showSeeMore.value = false
                }
            }
        )

    }


}

/**
 * Wraps Text with a style built from color, size, font family and shadow, adds a click handler and
 * forwards every layout result. Span styles inside the annotated text override this style for
 * their ranges.
 */
@Composable
fun TextAnnotatedString(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Color = TxtGray,
    textSize: TextUnit = 16.ssp,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    onTextClick: () -> Unit = {},
    shadow: Shadow? = null,
    onTextLayout: (TextLayoutResult) -> Unit
) {

    val updateModifier = modifier
        .clickable {
            onTextClick.invoke()
        }

    val textStyle = TextStyle(
        color = color,
        fontSize = textSize,
        fontFamily = fontFamily,
        shadow = shadow
    )

    Text(
        text = text,
        modifier = updateModifier,
        maxLines = maxLines,
        style = textStyle,
        onTextLayout = {
            onTextLayout.invoke(it)
        },
        textAlign = textAlign
    )

}


/**
 * Description bottom sheet view
 *
 * @param description description text
 * @param hideDescriptionSheetView hide description view
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DescriptionBottomSheet(description: String, hideDescriptionSheetView: () -> Unit) {


    val sheetState = rememberModalBottomSheetState()

    // The sheet is shown while this composable is in composition; a dismiss gesture only calls the
    // callback, so the caller decides when to remove it.
    ModalBottomSheet(
        containerColor = White,
        onDismissRequest = {
            hideDescriptionSheetView.invoke()
        },
        sheetState = sheetState,
    ) {

        // No maxLines is set, so the whole description wraps inside the sheet.
        Text(
            modifier = Modifier
                .padding(horizontal = 16.sdp)
                .padding(bottom = 36.sdp),
            text = description,
            color = TxtGray,
            fontSize = 16.ssp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
        )
    }

}
