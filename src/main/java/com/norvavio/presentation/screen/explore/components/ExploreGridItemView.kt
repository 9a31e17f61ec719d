/*
 * Draws one clickable explore tile: a rounded square filled with the theme button colour, an
 * optional square picture in its top-left corner and a one-line bold white title along its bottom
 * edge. The picture comes from a local drawable id, a cover string loaded through Glide, or both.
 * Sizes use the project's sdp and ssp units, so the tile scales with the screen. The caller
 * decides what a click does.
 */
package com.norvavio.presentation.screen.explore.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * The opt-in is needed because GlideImage from Glide's Compose integration is marked experimental.
 * The width parameter sets the side of the square tile, and height sets the side of the square
 * picture inside it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ExploreGridItemView(
    modifier: Modifier = Modifier,
    title: String,
    imageResourceId: Int? = null,
    cover: String? = null,
    width: Dp = 160.sdp,
    height: Dp = 101.87.sdp,
    onClick : () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The tile is fixed at width, and the whole tile, including its 8.sdp padding, responds
        // to clicks. The background is drawn before the padding, so the colour fills the full tile
        // while the content sits inset.
        Box(
            modifier = Modifier
                .clickable(onClick = onClick)
                .size(width)
                .fillMaxSize(0.48f)
                .aspectRatio(1f)
                .align(Alignment.Center)
                .background(
                    buttonColor,
                    shape = RoundedCornerShape(8.sdp)
                ).padding(8.sdp)
        ) {
            // The drawable and the cover share the same top-left square. If both are given, both
            // are drawn, and because Box draws later children on top, a loaded cover hides the
            // drawable. If neither is given, only the title shows.
            if (imageResourceId!=null)
            {
                Image(
                    painter = painterResource(id = imageResourceId),
                    contentDescription = "Podcast",
                    modifier = Modifier.align(Alignment.TopStart).size(height)
                        .fillMaxSize(0.7f)
                        .aspectRatio(1f)
                )
            }
            if (cover!=null)
            {
                Box(
                    modifier = Modifier.align(Alignment.TopStart).size(height)
                        .fillMaxSize(0.7f)
                        .aspectRatio(1f)
                ){
                    // While the cover string loads, the bundled placeholder drawable is shown. The
                    // wrapping Box, not GlideImage itself, fixes the picture at a height-by-height
                    // square.
                    GlideImage(
                        model = cover,
                        contentDescription = "",
                        loading = placeholder(R.drawable.ic_saudiwave_logo_white)
                    )
                }
            }

            // With the defaults, the padded inner area is 144 sdp (160 − 2×8), which leaves about
            // 42 sdp below the 101.87 sdp (height) image for this single ellipsized line.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.BottomStart),
                color = Color.White,
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
