/*
 * Draws a clickable program tile that shows a cover image from a URL or path over a dark gray
 * card. The caller's modifier is narrowed to a design width and then shaped by the aspect ratio,
 * and the whole card sends taps to onItemClicked. Glide loads the cover and fades it in.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.custom_views.theme.DarkGray as darkGray
import com.norvavio.presentation.utils.applyWPSDesignWidth
import com.norvavio.presentation.utils.sdp

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ItemSourceProgram(
    modifier: Modifier = Modifier,
    cover: String,
    width: Float,
    aspectRatio: Float,
    onItemClicked: () -> Unit,
) {
    // The caller's modifier goes first and the aspect ratio goes last, so the height comes from
    // whatever width applyWPSDesignWidth sets: a 120 wide tile with aspectRatio 0.75 ends up 160
    // tall.
    val finalModifier =
        modifier
            .applyWPSDesignWidth(width)
            .aspectRatio(aspectRatio)
    // clickable is added after sizing, so the tappable area matches the sized card.
    Card(
        modifier = finalModifier.clickable { onItemClicked() },
        shape = RoundedCornerShape(4.sdp),
        colors =
            CardDefaults.cardColors(
                containerColor = darkGray,
            )
    ) {
        // The Box fills the card and pins the image to the top-left corner.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // With Crop, an image whose ratio differs from the card's is scaled to cover it and
            // the overflow is cut off.
            GlideImage(
                model = cover,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                transition = CrossFade,
            )
        }
    }
}
