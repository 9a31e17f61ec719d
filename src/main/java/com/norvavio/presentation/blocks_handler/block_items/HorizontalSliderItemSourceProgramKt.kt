/*
 * Shows one slider item as a remote image loaded by Glide into a fixed-size, rounded, clickable
 * box, with a drawable placeholder while it loads and a cross-fade once it arrives.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.presentation.utils.sdp
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HorizontalSliderItemSourceProgram(
    modifier: Modifier = Modifier,
    @DrawableRes placeHolderResourceId: Int,
    image: String,
    width: Dp,
    height: Dp,
    onItemClicked:()->Unit
) {
    // Shadows the parameter so the caller's modifier comes first. The end padding sits before the
    // clip, so the 8 sdp gap stays outside the rounded corners. The clickable comes last, so the
    // touch area is the clipped shape without that gap.
    val modifier = modifier
        .width(width)
        .height(height)
        .padding(end = 8.sdp)
        .clip(RoundedCornerShape(size = 8.sdp))
        .clickable { onItemClicked() }

    // Crop scales the image to fill the whole box and trims any overflow.
    GlideImage(
        model = image,
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Crop,
        loading = placeholder(placeHolderResourceId),
        transition = CrossFade
    )
}
