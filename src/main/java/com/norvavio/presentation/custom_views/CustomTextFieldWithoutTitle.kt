/*
 * Draws a rounded white input field with a hint, optional password masking and an animated error
 * line below it. The caller owns the text through value and onValueChange. The composable keeps
 * only local UI state: password visibility, border colour and focus. Focus and the two error
 * strings together pick the border colour on every recomposition. Text alignment follows the
 * default locale's direction, and a preview at the end wires the field to local state.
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
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.custom_views.theme.Red as red
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.gray
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.Utils
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

import java.util.Locale

/**
 * minHeight and maxHeight both default to 44.sdp, so the field keeps a fixed height unless the
 * caller widens the range. errorTextTop changes only the border colour here and is never drawn as
 * text.
 */
@Composable
fun CustomTextFieldWithoutTitle(
    modifier: Modifier = Modifier.fillMaxWidth(),
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    readOnly: Boolean = false,
    title: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    errorTextBottom: String? = null,
    errorTextTop: String? = null,
    errorColor: Color = red,
    singleLine: Boolean = true,
    placeHolderAlignment: Alignment = Alignment.Center,
    minHeight: Dp = 44.sdp,
    maxHeight: Dp = 44.sdp,
    inputType: InputType,
    keyboardActions: KeyboardActions? = null,
    endComposable: @Composable () -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {}
) {

    // Starts false, so both password input types begin masked. Only the icon button can flip it,
    // and that button exists only for PasswordWithShowHide, so plain Password stays masked.
    var passwordVisible by remember { mutableStateOf(false) }
    // Starts transparent and is reassigned further down during composition from focus and error
    // state.
    var borderColor by remember { mutableStateOf(Color.Transparent) }
    var isFocused by remember { mutableStateOf(false) }
    // The locale is read on every composition, so a locale change is picked up on the next
    // recomposition.
    val locale = Locale.getDefault()
    // True means left-to-right, which left-aligns the text; false right-aligns it.
    val direction = Utils.isLeftToRight(locale)

    Column(
        modifier = modifier
            .onFocusChanged {
                // Records the focus reported to the outer Column so the border colour below can
                // react to it.
                isFocused = it.isFocused
            }
            .background(Color.Transparent),
        verticalArrangement = Arrangement.spacedBy(7.sdp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.Top){
            // TextDirection.Content lets the text's own characters set its direction, while the
            // alignment comes from the locale check above.
            val textStyle = TextStyle(
                fontSize = 16.ssp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily,
            ).copy(
                color = txtGray,
                textAlign = if (direction) TextAlign.Left else TextAlign.Right,
                textDirection = TextDirection.Content
            )

            // The background and the border share the same 20.sdp rounded shape, so the stroke
            // follows the white fill. The visual transformation masks both password types unless
            // passwordVisible is true. maxLines = 5 matters only when singleLine is false.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .heightIn(min = minHeight, max = maxHeight)
                    .fillMaxWidth()
                    .onFocusChanged {
                        // Forwards the field's own focus to the caller, separately from the
                        // isFocused state tracked on the Column.
                        onFocusChanged(it.isFocused)
                    }
                    .background(white, shape = RoundedCornerShape(20.sdp))
                    .border(
                        BorderStroke(1.5.sdp, borderColor),
                        shape = RoundedCornerShape(20.sdp)
                    ), // Apply border here
                readOnly = readOnly,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions ?: KeyboardActions(),
                singleLine = singleLine,
                maxLines = 5,
                cursorBrush = SolidColor(gray),
                visualTransformation = if (inputType == InputType.Password || inputType == InputType.PasswordWithShowHide)
                    if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()
                else VisualTransformation.None,

                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .padding(start = 15.sdp)
                            .padding(vertical = 10.sdp)
                            .padding(end = if (inputType == InputType.Password) 5.sdp else 15.sdp)
                            .fillMaxWidth(),
                        contentAlignment = placeHolderAlignment
                    ) {
                        // The hint sits in the same Box as the text row and shows only while value
                        // is empty; typing one character removes it. For password types the hint
                        // itself is never masked.
                        if (value.isEmpty()) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    text = hint,
                                    color = lightGray,
                                    fontSize = 16.ssp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = fontFamily,
                                )
                            }
                        }
                        // The inner row takes weight(1f), so the typed text fills whatever width
                        // is left after the toggle icon and endComposable.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top
                            ) {
                                // BasicTextField expects its decorationBox to call innerTextField
                                // exactly once. This call is where the editable text and cursor
                                // are placed.
                                innerTextField()
                            }
                            // The show/hide toggle appears only for PasswordWithShowHide. The end
                            // padding above shrinks to 5.sdp only for InputType.Password, not for
                            // this type.
                            if (inputType == InputType.PasswordWithShowHide) {
                                IconButton(onClick = {
                                    passwordVisible = passwordVisible.not()
                                }) {
                                    // The drawable and the content description both switch with
                                    // passwordVisible, so each click swaps the icon and its spoken
                                    // label.
                                    Icon(
                                        painter = painterResource(
                                            id = if (passwordVisible) R.drawable.ic_password_visable else R.drawable.ic_password_hide
                                        ),
                                        contentDescription = if (passwordVisible) "Show password" else "Hide password",
                                        tint = buttonColor
                                    )
                                }
                            }
                            // Drawn after the toggle at the row's far end for every input type;
                            // the default is an empty lambda.
                            endComposable()
                        }
                    }
                }
            )
        }
        // Update the border color based on focus state and error presence
        borderColor = when {
            // A non-empty error in either string gives errorColor whether or not the field is
            // focused. With no error, a focused field gets White and an unfocused one Transparent.
            // For example, errorTextTop = "" with errorTextBottom = null while focused gives
            // White. Because borderColor is state, this assignment can trigger one more
            // recomposition.
            isFocused -> {
                when {
                    errorTextBottom.isNullOrEmpty() && errorTextTop.isNullOrEmpty() -> Color.White
                    else -> errorColor
                }
            }

            else -> {
                when {
                    errorTextBottom.isNullOrEmpty() && errorTextTop.isNullOrEmpty() -> Color.Transparent
                    else -> errorColor
                }
            }
        }

        // Visibility checks only for null, while the border check treats an empty string as no
        // error. So errorTextBottom = "" shows an empty row but leaves the border uncoloured.
        AnimatedVisibility(visible = errorTextBottom != null) {
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.sdp)) {
                // The message always uses red, not the errorColor parameter that the border uses.
                Text(
                    text = errorTextBottom ?: "",
                    color = red,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily,
                )
            }
        }
    }
}

/**
 * Preview of a plain text field with a hint and no error.
 */
@Composable
@Preview
fun CustomTextFieldWithoutTitlePreview() {
    // Keeps the text in local state so typing in the interactive preview updates the field.
    var value by remember { mutableStateOf("") }
    CustomTextFieldWithoutTitle(
        value = value,
        onValueChange = { value = it },
        hint = "Enter your email",
        title = "Email",
        inputType = InputType.Text
    )
}
