/*
 * Shows a modal card that asks the user to confirm clearing all notifications, with a filled
 * confirm button above a plain cancel button. The caller supplies every label, and the dialog
 * keeps no state of its own. It only reports the user's choice through the two callbacks, so the
 * caller decides when the dialog leaves composition.
 */
package com.norvavio.presentation.screen.notification.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp

@Composable
fun ClearAllNotificationsDialog(
    title: String,
    cancel: String,
    clearAll: String,
    onCloseDialog: () -> Unit,
    onClearAll: () -> Unit
) {
    // Since dismissOnClickOutside is false, taps outside the card are ignored, and a back press is
    // the only other way to reach onDismissRequest; it is handled like cancel.
    Dialog(onDismissRequest = { onCloseDialog() },
        properties = DialogProperties(dismissOnClickOutside = false)) {
        Surface(shape = RoundedCornerShape(10.dp), color = white) {
            Column(modifier = Modifier.padding(25.dp), verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = title, color = fontColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, textAlign = TextAlign.Center)
                // Confirming does not close the dialog by itself, so the caller must stop
                // composing it after onClearAll. The button spans 90% of the column width, and its
                // height uses sdp scaling while the corner radius stays in fixed dp.
                TextButton(onClick = {
                    onClearAll()
                }, modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(50.sdp), shape = RoundedCornerShape(25.dp), colors = ButtonDefaults.buttonColors(containerColor = buttonColor)) {
                    Text(text = clearAll, color = white, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
                }
                // Cancel calls the same onCloseDialog callback as a back-press dismissal, so both
                // paths close the dialog in the same way.
                TextButton(onClick = {
                    onCloseDialog()
                }) {
                    Text(text = cancel, color = buttonColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
                }
            }
        }
    }
}
