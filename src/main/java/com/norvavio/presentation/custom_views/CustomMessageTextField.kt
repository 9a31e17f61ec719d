/*
 * Renders a rounded white message input with an optional error line above it and another below it.
 * The caller owns the text: `value` is shown as given and every edit goes back through
 * `onValueChange`. A non-empty `errorTextTop` shows an alert icon with the message above the field
 * and also switches the field's border from transparent to red. `errorTextBottom` animates an
 * icon-and-text row in or out beneath the field whenever it changes between null and non-null.
 * Both error rows use the same alert drawable, `red` tint and 14sp medium text.
 */
package com.norvavio.presentation.custom_views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvavio.custom_views.theme.Red as red
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.utils.Utils
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import java.util.Locale

@Composable
fun CustomMessageTextField(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    errorTextBottom: String? = null,
    errorTextTop: String? = null,
) {

    // Holds the colour of the field's border stroke. The top-error row rewrites it on each
    // composition, so it follows `errorTextTop` instead of keeping a stale value.
    var errorColor by remember {
        mutableStateOf(Color.Transparent)
    }
    // Set from `onFocusChanged` on the outer column, so it is true while the column or any child,
    // such as the text field, has focus.
    var isFocused by remember {
        mutableStateOf(false)
    }
    var isLtr = Utils.isLeftToRight(Locale.getDefault())

    Column(
        modifier = modifier
            .onFocusChanged { isFocused = it.isFocused }
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // `takeIf` makes an empty string behave like null. For example, `errorTextTop = ""`
            // shows no icon or text and takes the `run` branch, leaving the border transparent,
            // while `"Required"` shows the message and makes the border red.
            errorTextTop?.takeIf { it.isNotEmpty() }?.let { error ->
                errorColor = Color.Red // Change color based on error
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_alert),
                        contentDescription = "",
                        tint = red
                    )
                    Text(
                        text = error,
                        color = red,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily
                    )
                }
            } ?: run {
                // Resets the border once the top error is cleared or emptied; without this, a red
                // border would stay after the error goes away.
                errorColor = Color.Transparent
            }


        }

        // The border and the clip share one 32.sdp rounded shape so the stroke follows the clipped
        // corners. All indicator colours are transparent, so `errorColor` is the only visible
        // outline.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Text Field
            TextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(32.sdp))
                    .border(
                        BorderStroke(2.sdp, errorColor),
                        RoundedCornerShape(32.sdp)
                    ),
                placeholder = {
                    Text(
                        text = hint,
                        color = txtGray,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily
                    )
                },
                colors = TextFieldDefaults.colors(
                    unfocusedContainerColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )

        }

        // Visibility checks only for null, so unlike the top row an empty `errorTextBottom` still
        // shows the icon beside blank text.
        AnimatedVisibility(visible = errorTextBottom != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_alert),
                    contentDescription = "",
                    tint = red
                )
                // The row stays composed while it animates out after `errorTextBottom` becomes
                // null, so the fallback keeps `Text` supplied with a string during that exit.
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
