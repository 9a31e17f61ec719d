/*
 * Shows a block of text clipped to three lines, with a bold label under it that expands or
 * collapses it. Tapping either the text or the label flips one remembered expanded flag, and the
 * text's layout callback stores its line count, which decides whether the label is drawn.
 */
package com.norvavio.presentation.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray

@Composable
fun ExpandableTextViewDesc(text: String, seeMore: String?, seeLess: String?) {

    var expanded by remember { mutableStateOf(false) }
    // Updated on every layout of the main text; while collapsed the layout has at most three
    // lines, so this value stays at 3 or less until expanded.
    var lineCount by remember {
        mutableStateOf(0)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = text,
            modifier = Modifier.clickable(onClick = { expanded = !expanded }),
            color = txtGray,
            fontSize = 16.ssp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            textAlign = TextAlign.Start,
            lineHeight = 25.ssp,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (expanded) Int.MAX_VALUE else 3,
            onTextLayout = { textLayoutResult -> lineCount = textLayoutResult.lineCount },
            )

        // Uses >= 3, so text that fits in exactly three lines still shows the label.
        if (lineCount >= 3) {
            // A null seeMore or seeLess falls back to the fixed words More or Less.
            Text(
                text = if (!expanded) seeMore ?: "More" else seeLess ?: "Less",
                modifier = Modifier.clickable(onClick = { expanded = !expanded }),
                color = buttonColor,
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
            )
        }
    }
}
