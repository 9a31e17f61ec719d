/*
 * Draws one tappable cell for a horizontal slider: an image loaded by Glide from the image string,
 * cropped and clipped round, above the bold name centred beneath it. The caller sets the image
 * size, and the name is given the same width so it wraps and ellipsizes within the image's
 * footprint.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

@Composable
fun HorizontalItemSliderItemSourceActor(
    modifier: Modifier = Modifier,
    width: Dp,
    height: Dp,
    placeHolderResourceId: Int,
    image: String,
    fullName: String,
    onItemClicked: () -> Unit,
) {
    // The click handler sits on the whole column, so a tap on either the image or the name calls
    // onItemClicked; 6.sdp separates the two children.
    Column(
        modifier=modifier
            .clickable(onClick = { onItemClicked() }),
        verticalArrangement = Arrangement.spacedBy(6.sdp),
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        // CircleShape rounds corners by half the shorter side, so equal width and height give a
        // circle while, say, 80 by 60 gives a pill shape. Crop fills those bounds without
        // letterboxing, and the placeholder resource is drawn only when loading fails.
        GlideImage(
            model = image,
            contentDescription = "",
            modifier = Modifier
                .clip(CircleShape)
                .width(width)
                .height(height),
            contentScale = ContentScale.Crop,
            failure = placeholder(placeHolderResourceId),
            transition = CrossFade,
        )

        // With lineHeight 20.ssp and maxLines 2, the name takes at most about 40.ssp of height;
        // longer names are cut with an ellipsis.
        Text(
            text = fullName,
            modifier = Modifier.width(width),
            style = TextStyle(
                color = fontColor,
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 20.ssp,
            ) ,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }

}
