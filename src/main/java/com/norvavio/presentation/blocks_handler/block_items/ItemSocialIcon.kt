/*
 * Shows one social link as an icon followed by a spacer. Tapping the row opens the item's URL
 * through an ACTION_VIEW intent started from the current Compose context.
 */
package com.norvavio.presentation.blocks_handler.block_items

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.data.data.response.defaultResponse.homeBlock.SocialIcons
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.toDisplayedImage
import wps.player.utils.noRippleClickable

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ItemSocialIcon(item: SocialIcons) {
    val context: Context = LocalContext.current

    Row(
        modifier = Modifier.noRippleClickable {
            item.url?.let { externalLink ->
                val websiteSection =
                    (if (externalLink.contains("http", ignoreCase = true)) "" else "http://") + externalLink

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(websiteSection))
                context.startActivity(intent)
            }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The full-HD icon is preferred and the original is the fallback. If both, or the icon
        // itself, are null, the model is null.
        GlideImage(
            model = (item.icon?.fullhd ?: item.icon?.orig)?.toDisplayedImage(),
            contentDescription = item.title,
            modifier = Modifier.size(50.sdp),
        )
        // The spacer sits inside the clickable row, so its 16.sdp width also responds to taps.
        Spacer(modifier = Modifier.width(16.sdp))
    }
}
