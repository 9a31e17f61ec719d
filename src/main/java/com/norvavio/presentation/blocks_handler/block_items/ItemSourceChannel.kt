/*
 * Shows a clickable rounded dark card, sized from a design width and aspect ratio, with a cover
 * image and a smaller logo centred on top, both loaded by Glide with a cross-fade.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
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

/**
 * The opt-in is required because GlideImage and CrossFade are marked experimental in Glide's
 * Compose integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ItemSourceChannel(
    modifier: Modifier = Modifier,
    logo: String,
    cover: String,
    width: Float,
    aspectRatio: Float,
    onItemClicked: () -> Unit
) {
    // The caller's modifier comes first, then the width, then the aspect ratio, which sets the
    // height as width divided by ratio; a width of 300 with ratio 1.5 gives a height of 200.
    val modifier = modifier.applyWPSDesignWidth(width).aspectRatio(aspectRatio)

    // The clickable comes after sizing, so the whole sized card area takes the click.
    Card(
        modifier = modifier
            .clickable { onItemClicked() },
        shape = RoundedCornerShape(4.sdp),
        colors = CardDefaults.cardColors(
            containerColor = darkGray
        ),
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The cover is drawn first so the logo overlays it.
                GlideImage(
                    model = cover,
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                    transition = CrossFade
                )
                // The logo keeps a fixed 60 sdp square centred in the card whatever the card's
                // size; Crop trims any part of the logo outside that square.
                GlideImage(
                    model = logo,
                    contentDescription = "",
                    modifier = Modifier.size(60.sdp).align(Alignment.Center),
                    contentScale = ContentScale.Crop,
                    transition = CrossFade
                )
            }
        }
    )
}
