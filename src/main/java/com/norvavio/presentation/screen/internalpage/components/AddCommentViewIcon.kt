/*
 * Draws the send drawable as a white Material icon; its empty content description gives
 * accessibility services no label for it.
 */
package com.norvavio.presentation.screen.internalpage.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R

@Composable
fun AddCommentViewIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_saudiwave_send),
        contentDescription = "",
        tint = Color.White
    )
}
