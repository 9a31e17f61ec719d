/*
 * Draws the content shown after a password change. It is a white column holding a bold centered
 * title, a gray centered subtitle and a wide rounded button. All three strings come from the
 * caller. The button only calls onClickButton. The column fills whatever space its parent allows,
 * so the caller decides the surrounding window and size.
 */
package com.norvavio.presentation.screen.account.components.changepassword

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/* Dialog Composable to show a message and confirm the action */
@Composable
fun PasswordChangedSuccessfullyDialog(
    title: String, // Dialog title
    subtitle: String, // Short description
    buttonText: String, // Confirm button text
    onCloseDialog: () -> Unit,
    onClickButton: () -> Unit
) {
    // background comes before padding, so the white also covers the 25dp inner margin. Children
    // are spaced 20dp apart and centered horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .padding(25.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        /* Dialog title */
        Text(
            text = title,
            color = fontColor,
            fontSize = 20.ssp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )

        /* Dialog description */
        Text(
            text = subtitle,
            color = txtGray,
            fontSize = 18.ssp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )

        /* Dialog button */
        TextButton(
            onClick = { onClickButton() },
            modifier = Modifier
                .fillMaxWidth(0.9F)
                .height(50.sdp),
            shape = RoundedCornerShape(25.dp),
            colors = ButtonDefaults.buttonColors(buttonColor)
        ) {
            // The button is 90% of the column's inner width. For example, a 350dp-wide column has
            // 300dp left after 25dp padding on each side, which gives a 270dp button. Its label is
            // white on buttonColor.
            Text(
                text = buttonText,
                color = white,
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
        }
    }
}
