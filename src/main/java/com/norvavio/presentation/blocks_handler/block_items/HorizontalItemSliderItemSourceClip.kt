/*
 * Draws one card of a horizontal slider: a 16:9 thumbnail loaded from the image string, with a
 * round play button over its centre and an optional progress bar along its bottom edge. Below it
 * sit a bold one-line title and a description of up to three lines. The width parameter sets the
 * width of the thumbnail and of both texts, so the column lines up. Taps are split: only the play
 * icon calls onPlayVideo, either text calls onItemClicked, and the rest of the thumbnail reacts to
 * nothing.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontDark
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import wps.player.theme.defaultFontFamily

/**
 * The caller's modifier applies only to the outer column; every inner size comes from width and
 * fixed sdp/ssp values.
 */
@Composable
fun HorizontalItemSliderItemSourceClip(
    modifier: Modifier = Modifier,
    placeHolderResourceId: Int,
    title: String,
    description: String,
    image: String,
    width: Dp,
    progress: Float?,
    onPlayVideo: () -> Unit,
    onItemClicked: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The thumbnail's height comes from width through the 16:9 ratio, so a width of 160.dp
        // gives a height of 90.dp. The clip rounds the corners of every layer drawn inside,
        // including the progress bar.
        Box(
            modifier = Modifier
                .clip(shape = RoundedCornerShape(4.sdp))
                .width(width)
                .aspectRatio(16f / 9f)
        ) {
            // Crop fills the whole 16:9 box, cutting off the edges of images with another ratio.
            // The placeholder resource is passed only as the failure image.
            GlideImage(
                modifier = Modifier
                    .fillMaxSize(),
                model = image,
                contentDescription = "",
                transition = CrossFade,
                contentScale = ContentScale.Crop,
                failure = placeholder(placeHolderResourceId),
            )
            // Box children are drawn in order, so this 40.sdp circle sits on top of the image.
            Box(
                modifier = Modifier
                    .size(40.sdp)
                    .align(Alignment.Center)
                    .background(
                        color = buttonColor,
                        shape = CircleShape
                    )
            ) {
                // The click handler is on the icon, not on the circle, so only the icon's own
                // bounds respond to taps.
                Icon(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable {
                            onPlayVideo()
                        },
                    painter = painterResource(R.drawable.ic_saudiwave_play),
                    contentDescription = "",
                    tint = white
                )
            }
            // When progress is null, no bar is drawn. A fraction such as 0.25f fills a quarter of
            // the width, shown as a 3.sdp strip over the bottom of the image.
            progress?.let {
                LinearProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(3.sdp),
                    progress = { progress },
                    color = buttonColor,
                    trackColor = lightGray,
                )
            }
        }
        // Because clickable comes before padding, the 8.sdp and 6.sdp gaps above and below the
        // title also respond to taps. A long title is cut to one line with an ellipsis.
        Text(
            modifier = Modifier
                .clickable { onItemClicked() }
                .padding(top = 8.sdp, bottom = 6.sdp)
                .width(width),
            text = title,
            style = TextStyle(
                color = fontColor,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = defaultFontFamily,
                lineHeight = 20.ssp,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // This text uses the same callback as the title, so both texts act as one tap target for
        // opening the item. Longer descriptions end in an ellipsis after the third line.
        Text(
            modifier = Modifier
                .clickable { onItemClicked() }
                .padding(vertical = 5.sdp)
                .width(width),
            text = description,
            style = TextStyle(
                color = fontDark,
                fontSize = 14.ssp,
                fontWeight = FontWeight.Medium,
                fontFamily = defaultFontFamily,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}
