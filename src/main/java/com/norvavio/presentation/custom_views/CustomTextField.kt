/*
 * Renders a styled text input on top of BasicTextField, with an optional title, top and bottom
 * error messages, a hint shown while the text is empty, and a show/hide toggle for password input.
 * The caller owns the text through value and onValueChange, while the composable keeps only local
 * state for password visibility, focus and border color. Focus reported by the outer Column drives
 * the border color, which is worked out again on each recomposition from focus and the two error
 * strings. Text alignment and direction depend on whether the selected language code is exactly
 * "ar".
 */
package com.norvavio.presentation.custom_views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp

import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.errorRed
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.Utils

@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    title: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    errorTextBottom: String? = null,
    errorTextTop: String? = null,
    errorColor: Color = errorRed,
    singleLine: Boolean = true,
    placeHolderAlignment: Alignment = Alignment.Center,
    height: Dp = 44.sdp,
    inputType: InputType = InputType.Text,
    keyboardActions: KeyboardActions? = null,
    endComposable: @Composable () -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {}
) {

    // Starts false, so both password types begin masked; only the icon button flips it, and that
    // button exists only for PasswordWithShowHide.
    var passwordVisibility by remember { mutableStateOf(false) }

    // Set from the Column-level focus callback, which fires when any child gains or loses focus,
    // including the inner text field.
    var isFocused by remember { mutableStateOf(false) }
    // Read when textFieldModifier is built and assigned further down from focus and error state;
    // as remembered state, a new value triggers a recomposition that draws the updated border.
    var borderColor by remember { mutableStateOf(Color.Transparent) }

    // Only the exact code "ar" counts as right-to-left; every other code uses the left-to-right
    // alignment and direction.
    val isRtl = AppLanguage.SELECTED_LANGUAGE_CODE == "ar"

    val verticalArrangement = Arrangement.spacedBy(7.sdp)
    // An absent keyboardActions becomes an empty KeyboardActions, so BasicTextField always
    // receives a non-null value.
    val keyboardActionsCustom = keyboardActions ?: KeyboardActions()

    val cursorBrush = SolidColor(Color.Gray)
    val textStyleCustom = TextStyle(
        fontSize = 16.ssp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily
    )

    // ContentOrRtl takes direction from the text's first strong character and falls back to RTL,
    // so Latin input in Arabic mode still runs left to right while the alignment stays right.
    val textStyleRTL = textStyleCustom.copy(
        color = txtGray,
        textAlign = if (isRtl) TextAlign.Right else TextAlign.Left,
        textDirection = if (isRtl) TextDirection.ContentOrRtl else TextDirection.ContentOrLtr
    )

    // Plain Password has no toggle, so passwordVisibility stays false and its text is always
    // masked; PasswordWithShowHide unmasks when toggled.
    val visualTransformation = when (inputType) {
        InputType.Password, InputType.PasswordWithShowHide -> {
            if (passwordVisibility) VisualTransformation.None else PasswordVisualTransformation()
        }
        else -> {
            VisualTransformation.None
        }
    }

    // This focus callback reports the inner field's focus to the caller, separate from the Column
    // one that sets isFocused; background and border share the 20.sdp shape so the stroke follows
    // the rounded corners.
    val textFieldModifier = Modifier
        .height(height)
        .fillMaxWidth()
        .onFocusChanged { onFocusChanged(it.isFocused) }
        .background(
            white,
            RoundedCornerShape(20.sdp)
        )
        .border(
            BorderStroke(2.sdp, borderColor),
            RoundedCornerShape(20.sdp)
        )

    // Only exact Password gets the tighter 5.sdp end padding; PasswordWithShowHide and other types
    // get 15.sdp.
    val endPadding = if (inputType == InputType.Password) 5.sdp else 15.sdp

    Column(
        modifier = modifier
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused

            }
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalArrangement = verticalArrangement

    ) {

        // SpaceBetween puts the title at the start and the top error at the end; when only one is
        // present, it sits at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    color = txtGray,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily,
                    maxLines = 1
                )
            }


            // Both null and empty strings hide the top error; the null check lets errorTextTop be
            // passed as a non-null String.
            if (!errorTextTop.isNullOrEmpty()) {

                Text(
                    text = errorTextTop,
                    color = errorRed,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Every edit goes straight to onValueChange, and the field shows only the value passed
            // back, so the text changes only if the caller updates value.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = textFieldModifier,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyleRTL,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActionsCustom,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                cursorBrush = cursorBrush,
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .padding(start = 15.sdp)
                            .padding(vertical = 10.sdp)
                            .padding(end = endPadding)
                            .fillMaxWidth(),
                        contentAlignment = placeHolderAlignment
                    ) {
                        // The hint Row and the content Row are both children of the Box, so the
                        // hint is drawn beneath the inner field only while value is empty and
                        // disappears on the first character.
                        if (value.isEmpty()) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                Text(
                                    text = hint,
                                    fontSize = 16.ssp,
                                    color = lightGray,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = fontFamily
                                )
                            }
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the input all width left after the optional icon
                            // and endComposable, so trailing content never squeezes to zero.
                            Row(
                                modifier = Modifier.weight(1f),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {

                                innerTextField()
                            }

                            // The toggle flips passwordVisibility, which changes both
                            // visualTransformation and the icon on the next recomposition.
                            if (inputType == InputType.PasswordWithShowHide) {
                                IconButton(onClick = { passwordVisibility = !passwordVisibility }) {
                                    Icon(
                                        painter = painterResource(
                                            if (passwordVisibility) {
                                                R.drawable.ic_passwrod_visible
                                            } else {
                                                R.drawable.ic_password_invisible
                                            }
                                        ),
                                        contentDescription = if (passwordVisibility) "Show password" else "Hide password",
                                        tint = buttonColor
                                    )
                                }
                            }

                            // Caller-supplied trailing content goes after the visibility icon, at
                            // the far end of the row.
                            endComposable()
                        }
                    }
                }
            )
        }

        // Any error text forces the error color; otherwise the border shows only while focused
        borderColor = if (isFocused) {
            // For example, when the field is focused with errorTextBottom "Invalid", the border
            // takes errorColor; when it is focused with no errors, the border is Gray; when it is
            // unfocused with no errors, the border is Transparent.
            when {
                !errorTextBottom.isNullOrEmpty() || !errorTextTop.isNullOrEmpty() -> errorColor
                else -> Color.Gray
            }
        } else {
            when {
                !errorTextBottom.isNullOrEmpty() || !errorTextTop.isNullOrEmpty() -> errorColor
                else -> Color.Transparent
            }
        }

        // Visibility checks only for null, unlike the border, which ignores empty strings; an
        // errorTextBottom of "" shows an empty animated row while the border keeps its non-error
        // color.
        AnimatedVisibility(visible = errorTextBottom != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.sdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // During the exit animation the content still composes after errorTextBottom turns
                // null, so the empty-string fallback keeps the HTML conversion from receiving
                // null.
                val annotatedText = Utils.htmlToAnnotatedString(errorTextBottom ?: "")

                // The bottom message always uses errorRed; the errorColor parameter affects only
                // the border.
                Text(
                    text = annotatedText,
                    color = errorRed,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
            }
        }
    }
}

/**
 * Keeps the text in local remembered state and writes each edit back through onValueChange, which
 * the field needs in order to show typed characters.
 */
@Composable
fun CustomTextFieldPreview() {
    var value by remember { mutableStateOf("") }
    CustomTextField(
        value = value,
        onValueChange = { value = it },
        hint = "Enter your email",
        title = "Email",

        )
}
