/*
 * A search input built on BasicTextField whose text is owned by the caller: each edit goes out
 * through onValueChange, and the field only shows the value passed back in. The decoration box
 * wraps the editable text in a row made of a tinted search icon, a vertical divider, a hint that
 * sits under the text, and a clear button. A search can start from the keyboard's search action or
 * from a tap on the icon, and both call onSearch.
 */
package com.norvavio.presentation.custom_views

import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor as ButtonColor
import com.norvavio.presentation.theme.textBlack as TextBlack
import com.norvavio.presentation.theme.textGray as TextGray
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import wps.player.utils.noRippleClickable
import java.util.Locale

/**
 * clearClicked only reports the tap on the clear button, so the caller must empty value itself or
 * the text stays on screen.
 */
@Composable
fun CustomSearchTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
    singleLine: Boolean = true,
    placeHolderAlignment: Alignment = Alignment.Center,
    clearClicked: () -> Unit,
    onSearch: () -> Unit
) {
    // Reads the default locale's layout direction on each recomposition and uses it only for
    // alignment. TextDirection.Content still lays out each string by its own characters, so a
    // Latin query typed under an Arabic locale is right-aligned but reads left to right.
    val rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    // keyboardActions handles only onSearch. If a caller passes an imeAction other than Search,
    // the keyboard key no longer calls onSearch, and the icon tap is the only way to search.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        readOnly = readOnly,
        textStyle = TextStyle(
            color = TextBlack,
            fontSize = 16.ssp,
            fontWeight = FontWeight.Medium,
            fontFamily = fontFamily,
            textAlign = if (rtl) TextAlign.Right else TextAlign.Left,
            textDirection = TextDirection.Content,
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onSearch = { onSearch() }
        ),
        singleLine = singleLine,
        cursorBrush = SolidColor(ButtonColor),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.sdp, vertical = 8.sdp)
                    .fillMaxWidth(),
                contentAlignment = placeHolderAlignment
            ) {
                // The row runs icon, 10sdp gap, 2sdp divider, 10sdp gap, text area, then the
                // optional clear button, so the text starts 22sdp after the icon's edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon also acts as a search button, without a ripple, and its empty
                    // contentDescription gives accessibility services no label for it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_saudiwave_search),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.sdp)
                            .noRippleClickable { onSearch() },
                        tint = ButtonColor
                    )
                    Spacer(modifier = Modifier.width(10.sdp))
                    // The 24sdp height matches the icon's size, so the divider spans the icon's
                    // full height.
                    Spacer(modifier = Modifier
                        .width(2.sdp)
                        .height(24.sdp)
                        .background(ButtonColor)
                    )
                    Spacer(modifier = Modifier.width(10.sdp))
                    // weight(1f) gives the text area all the width the other items leave, which
                    // keeps the clear button pinned to the end.
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        // The hint uses the same size, weight and font as the input and differs
                        // only in colour, so it disappears on the first typed character without
                        // the layout shifting.
                        if (value.isEmpty()) {
                            Text(
                                text = hint,
                                color = TextGray,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = fontFamily,
                            )
                        }
                        // BasicTextField's decorationBox must call innerTextField exactly once,
                        // and it is drawn after the hint so the cursor sits on top of it.
                        innerTextField()
                    }
                    // The clear button appears only while there is text to clear.
                    if(value.isNotEmpty()){
                        IconButton(
                            onClick = { clearClicked() },
                            modifier = Modifier.size(20.sdp)
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Cancel,
                                tint = TextBlack,
                                contentDescription = ""
                            )
                        }
                    }
                }
            }
        }
    )
}
