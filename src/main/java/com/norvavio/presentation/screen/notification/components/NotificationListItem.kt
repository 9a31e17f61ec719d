/*
 * Draws one clickable notification row. Each field prefers the notification-specific value and
 * falls back to the general one: image URL to logo, notification title to title, notification
 * description to description. The caller's lastReadTime decides the title colour.
 */
package com.norvavio.presentation.screen.notification.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.domain.entity.notification.NotificationItem
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * One row of the notifications list: its image, title and text. A notification newer than the
 * last read time has its title in the button colour.
 */
@Composable
fun NotificationListItem(
    item: NotificationItem,
    lastReadTime: Long,
    onClick: (NotificationItem) -> Unit
) {
    // A missing timestamp counts as 0. With lastReadTime 1000, a timeStamp of 1500 is new, while
    // 1000 or a null timestamp is not.
    val isNew = (item.timeStamp ?: 0L) > lastReadTime
    // The whole row is the click target and hands the same item back to onClick.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick(item) },
        horizontalArrangement = Arrangement.spacedBy(12.sdp)
    ) {
        // logoUrl is used only when imageUrl is null. With both null, Glide gets a null model.
        GlideImage(
            model = item.imageUrl ?: item.logoUrl,
            contentDescription = item.title,
            modifier = Modifier.size(64.sdp).clip(RoundedCornerShape(6.sdp)),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the text whatever width is left after the 64-unit image and the 12-unit
        // gap.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.sdp)) {
            // A non-null notificationTitle wins even if it is empty. Only a null falls back to
            // title, and a null title shows an empty string.
            Text(
                text = item.notificationTitle ?: item.title.orEmpty(),
                color = if (isNew) buttonColor else fontColor,
                fontSize = 14.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                maxLines = 2
            )
            // Same fallback as the title, from notificationDesc to description. It stays in the
            // plain font colour whether or not the item is new.
            Text(
                text = item.notificationDesc ?: item.description.orEmpty(),
                color = fontColor,
                fontSize = 12.ssp,
                fontFamily = fontFamily,
                maxLines = 3
            )
        }
    }
}
