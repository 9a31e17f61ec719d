/*
 * Renders one tile of a horizontal slider as a fixed-size column holding a single remote image,
 * loaded with Glide from the given image string. The tile's size, placeholder and click action all
 * come from the caller. The title and progress parameters are accepted but not used in the
 * rendering shown here.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.presentation.utils.sdp

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HorizontalSliderItemsSourceVideos(
    modifier: Modifier = Modifier,
    placeHolderResourceId: Int,
    title: String,
    image: String,
    width: Dp,
    height : Dp,
    progress: Float?,
    onItemClicked: () -> Unit,
) {

    // Width and height are set before the end padding, so the 8.sdp gap is taken from inside the
    // fixed tile size rather than added to it. The clip comes after the padding, so the rounded
    // corners apply to the inset area.
    Column(
        modifier = modifier
            .width(width)
            .height(height)
            .padding(end = 8.sdp)
            .clip(RoundedCornerShape(4.sdp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only the image reacts to clicks, not the padded gap beside it. The placeholder resource
        // shows while the image loads, and the loaded image then fades in.
        GlideImage(
            model = image,
            contentDescription = "",
            modifier = Modifier.clickable(onClick = onItemClicked),
            loading = placeholder(placeHolderResourceId),
            transition = CrossFade

        )
    }

}
