/*
 * Draws a labelled, rounded, bordered text input with a placeholder hint, optional password
 * masking, a trailing slot and error messages above and below the field. The text is not stored
 * here: `value` comes from the caller and each edit goes out through `onValueChange`, so the
 * caller must write it back for typing to show. The only local state that changes what is drawn is
 * `passwordVisible`, which the show/hide icon flips and the visual transformation reads. A title
 * row sits on top, then the field, whose `decorationBox` stacks the hint under the inner text
 * field, then an animated error row.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.custom_views.theme.Red as red
import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.gray
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.utils.Utils

import java.util.Locale

/**
 * `color`, when given, replaces the default colour of both the typed text and the hint. `height`
 * sets the field's fixed height, 50dp by default, so multi-line input (`singleLine = false`) must
 * fit inside that height. A non-null `keyboardActions` replaces the empty `KeyboardActions()` used
 * otherwise.
 */
@Composable
fun CustomOutlinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    color: Color? = null,
    title: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    errorTextBottom: String? = null,
    errorTextTop: String? = null,
    errorColor: Color = red,
    singleLine: Boolean = true,
    placeHolderAlignment: Alignment = Alignment.Center,
    height: Dp = 50.dp,
    inputType: InputType = InputType.Text,
    keyboardActions: KeyboardActions? = null,
    endComposable: @Composable () -> Unit = {},
) {
    var isFocused by remember { mutableStateOf(false) }
    val borderColor = remember { mutableStateOf(Color.Transparent) }
    // Starts false, so password input is masked on first display, and is remembered per call site
    // so it survives recomposition.
    var passwordVisible by remember { mutableStateOf(false) }
    // Read again on every recomposition from the current default locale; the result only chooses
    // Left or Right text alignment below, while `TextDirection.Content` lets the characters
    // themselves set the reading direction.
    val isLeftToRight = Utils.isLeftToRight(Locale.getDefault())

    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .onFocusChanged { isFocused = it.isFocused }
            .fillMaxWidth()
    ) {

        // `SpaceBetween` puts the title at the start and the top error at the far end when both
        // are present; with an empty title, the error alone sits at the start.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    color = txtGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily,
                    maxLines = 1
                )
            }
            // Both null and "" hide the top error, unlike the bottom error, which only checks for
            // null.
            if (!errorTextTop.isNullOrEmpty()) {
                Text(
                    text = errorTextTop,
                    color = red,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily
                )
            }
        }

        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                keyboardOptions = keyboardOptions,
                singleLine = singleLine,
                enabled = enabled,
                readOnly = readOnly,
                keyboardActions = keyboardActions ?: KeyboardActions(),
                visualTransformation = if (inputType == InputType.Password || inputType == InputType.PasswordWithShowHide) {
                    // `Password` and `PasswordWithShowHide` are both masked while
                    // `passwordVisible` is false; for plain `Password` no toggle is drawn, so the
                    // flag never changes and the text stays masked.
                    if(passwordVisible) VisualTransformation.None else PasswordVisualTransformation()
                } else {
                    VisualTransformation.None
                },
                cursorBrush = SolidColor(white),
                textStyle = TextStyle(fontSize = 16.sp, fontFamily = fontFamily, fontWeight = FontWeight.Medium).copy(
                    color = color ?: txtGray,
                    textAlign = if (isLeftToRight) TextAlign.Left else TextAlign.Right,
                    textDirection = TextDirection.Content
                ),
                modifier = Modifier
                    .height(height)
                    .fillMaxWidth()
                    .background(color = Color.Transparent, shape = RoundedCornerShape(20.dp))
                    .border(
                        BorderStroke(2.dp, gray),
                        RoundedCornerShape(20.dp)
                    ),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .padding(start = 15.dp, end = if (inputType == InputType.Password) 5.dp else 15.dp, top = 10.dp, bottom = 10.dp)
                            .fillMaxWidth(),
                        contentAlignment = placeHolderAlignment
                    ) {
                        // The hint is drawn only while `value` is empty and shares the Box with
                        // the text field, so the cursor appears over it; the first character typed
                        // removes it on the next recomposition.
                        if (value.isEmpty()) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = hint,
                                    color = color ?: lightGray,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = fontFamily
                                )
                            }
                        }
                        // The hint Row and this Row overlap in the same Box, so the hint and the
                        // text field occupy the same area.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // `weight(1f)` gives the editable text whatever width is left after
                            // the toggle icon and `endComposable`, so long text scrolls inside
                            // instead of pushing the trailing content out of the field.
                            Row(
                                modifier = Modifier.weight(1f),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                innerTextField()
                            }
                            // Only this input type gets a toggle; the end padding is trimmed to
                            // 5dp only for plain `Password`, so this type keeps the 15dp end
                            // padding beside its icon.
                            if (inputType == InputType.PasswordWithShowHide) {
                                IconButton(
                                    onClick = {
                                        passwordVisible = !passwordVisible
                                    }
                                ) {
                                    Icon(
                                        painter = painterResource(if (passwordVisible) R.drawable.ic_password_visable else R.drawable.ic_password_hide),
                                        contentDescription = if (passwordVisible) "Show password" else "Hide password",
                                        tint = lightGray
                                    )
                                }
                            }
                            // Caller-supplied trailing content, drawn after the toggle when both
                            // exist; the empty default draws nothing.
                            endComposable()
                        }
                    }
                }
            )
        }

        // Visibility depends only on null, so an empty string still shows the alert icon with
        // blank text; the row slides in and out rather than appearing at once.
        AnimatedVisibility(visible = errorTextBottom != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_alert),
                    contentDescription = "",
                    tint = red
                )
                // While the row animates out, its content is still composed after
                // `errorTextBottom` has become null, so the fallback gives it an empty string to
                // show during the exit.
                Text(
                    text = errorTextBottom ?: "",
                    color = red,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily
                )
            }
        }
    }
}

/**
 * The preview keeps `value` in remembered state and writes each edit back through `onValueChange`,
 * which is the loop every caller needs. Every other argument keeps its default: Text input type,
 * no errors and 50dp height.
 */
@Preview(showBackground = true)
@Composable
fun CustomOutlinedTextFieldPreview() {
    var value by remember { mutableStateOf("") }
    CustomOutlinedTextField(
        value = value,
        onValueChange = { value = it },
        hint = "Enter your email",
        title = "Email"
    )
}
