/*
 * Renders a clickable genre tile: a rounded card whose width is given and whose height follows the
 * aspect ratio, filled with a remote image tinted toward translucent red, with the title centered
 * on top. The caller supplies size, content and click handling, and the composable holds no state
 * of its own.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.custom_views.theme.DarkGray as darkGray
import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.theme.fontFamily

/**
 * Height comes from width divided by aspectRatio, so width 120.dp with aspectRatio 1.5f gives an
 * 80.dp tall tile.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ItemSourceGenre(
    modifier: Modifier = Modifier,
    title: String,
    image: String,
    width: Dp,
    aspectRatio: Float,
    onItemClicked: () -> Unit
) {
    // Sizing is applied before clickable, so the touch area matches the sized card; the dark gray
    // container shows wherever the image has not drawn.
    Card(
        modifier = modifier
            .width(width)
            .aspectRatio(aspectRatio)
            .clickable { onItemClicked() },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = darkGray)
    ) {
        // The Box fills the card so image and title share the same area, and the title overrides
        // the TopStart default.
        Box(
            modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // Crop fills the tile and trims overflow; Darken keeps the darker of image and tint
            // per channel, pulling bright areas toward the red.
            GlideImage(
                model = image,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(
                    Color(0xFFF84C3F).copy(alpha = 0.6f),
                    BlendMode.Darken
                ),
                transition = CrossFade
            )
            // Declared after the image, so it draws on top of it.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = white,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily
            )
        }
    }
}
