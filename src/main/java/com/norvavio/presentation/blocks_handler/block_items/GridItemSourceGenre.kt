/*
 * Draws a tappable rounded card that shows a remote image, cropped and tinted, with a title
 * centered on top. The card's size comes from its parent's bounds and a caller-chosen aspect
 * ratio.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.custom_views.theme.DarkGray as darkGray
import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.theme.fontFamily

/**
 * The whole card calls onItemClicked when tapped, and the placeholder drawable is shown until the
 * image at the given address has loaded.
 */
@Composable
fun GridItemSourceGenre(
    modifier: Modifier = Modifier,
    @DrawableRes placeHolderResourceId: Int,
    title: String,
    image: String,
    aspectRatio: Float,
    onItemClicked: () -> Unit
) {
    // The caller's modifier is applied first. The card then takes 48% of the parent's maximum
    // width (192dp of a 400dp parent) and 9.9% of its maximum height, and aspectRatio fits that
    // ratio within those bounds. Clickable comes after sizing, so the tap area matches the final
    // card.
    Card(
        modifier = modifier
            .fillMaxWidth(0.48f)
            .fillMaxHeight(0.099f)
            .aspectRatio(aspectRatio)
            .clickable(onClick = onItemClicked),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = darkGray)
    ) {
        // Box draws its children in order, so the title is painted over the image.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Crop fills the card and trims any overflow. Darken blending keeps, for each channel,
            // the darker of the pixel and the 60%-alpha tint color, which shades the whole image
            // evenly.
            GlideImage(
                model = image,
                contentDescription = "",
                transition = CrossFade,
                loading = placeholder(placeHolderResourceId),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(
                    Color(0xFFF84C3F).copy(alpha = 0.6f),
                    blendMode = BlendMode.Darken
                ),
            )
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = title,
                color = white,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily
            )
        }
    }
}
