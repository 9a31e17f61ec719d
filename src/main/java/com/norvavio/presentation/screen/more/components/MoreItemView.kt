/*
 * Draws one MoreItem as a full-width, transparent button that shows the item's icon and its bold
 * title. Tapping the button passes that same item to the caller's onClick lambda. A red dot is
 * drawn over the icon only when the item's titleKey equals moreItems.notifications and
 * hasNewNotifications is true. The title comes from getTranslatedState with the current Context,
 * and item.title is used instead when that lookup gives an empty string.
 */
package com.norvavio.presentation.screen.more.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.getTranslatedState
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * verticalPadding sets both the top and bottom content padding, while the start padding stays at
 * 22.sdp and no end padding is given. The callback gets the whole MoreItem rather than its onClick
 * string.
 */
@Composable
fun MoreRowView(
    hasNewNotifications: Boolean,
    item: MoreItem,
    verticalPadding: Dp,
    onClick: (MoreItem) -> Unit
) {
    // The Context is read from the composition here because getTranslatedState below needs it.
    val context = LocalContext.current
    Button(
        onClick = { onClick(item) },
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent
        ),
        contentPadding = PaddingValues(start = 22.sdp, top = verticalPadding, bottom = verticalPadding)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The Box sizes itself to the 21.sdp icon, so aligning the 7.sdp dot to TopEnd puts it
            // on the icon's top-right corner.
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                Icon(
                    painter = painterResource(id = item.iconResId),
                    contentDescription = "More",
                    modifier = Modifier.size(21.sdp),
                    tint = fontColor,
                )
                // hasNewNotifications has no effect on any other item, so a row only shows the dot
                // when both checks pass.
                if(item.titleKey== moreItems.notifications){
                    if(hasNewNotifications){
                        Icon(
                            painter = painterResource(id = R.drawable.ic_notification_dot),
                            contentDescription = "",
                            modifier = Modifier
                                .size(7.sdp)
                                .align(Alignment.TopEnd),
                            tint = Color.Red
                        )
                    }
                }
            }

            // Falls back to the item's own title when no translation is available
            val itemTitle = getTranslatedState(context,item.titleKey).value
            // ifEmpty only tests for zero length, so a translation made of spaces still replaces
            // item.title.
            val text = itemTitle.ifEmpty { item.title }
            Text(
                text = text,
                color = fontColor,
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
            // The Spacer takes the rest of the Row's width, and spacedBy still adds a 16.dp gap
            // before it.
            Spacer(modifier = Modifier.fillMaxWidth())
        }
    }
}
