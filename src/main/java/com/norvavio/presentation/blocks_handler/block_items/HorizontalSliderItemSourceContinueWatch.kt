/*
 * Draws one card of a horizontal slider for items the user can continue watching. The card shows a
 * 16:9 image with a close button, a centered play badge and an optional progress bar, and below it
 * a row with the title and an info button. The caller supplies the width, which the column and the
 * image box share, so the image height follows from it. The card holds no state and only forwards
 * taps to the three lambdas, so the caller decides what item, close and info selection do.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.presentation.R
import com.norvavio.custom_views.theme.Black as black
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.scrim
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

import wps.player.theme.defaultFontFamily

/**
 * A non-null progress is passed to the Material3 indicator, which reads it as a fraction from 0 to
 * 1. Null hides the bar entirely rather than showing an empty track. placeHolderResourceId is
 * shown while the image model is loading.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HorizontalSliderItemSourceContinueWatch(
    modifier: Modifier = Modifier,
    @DrawableRes placeHolderResourceId: Int,
    title: String,
    image: String,
    width: Dp,
    progress: Float? = null,
    onItemClicked: () -> Unit,
    ontInfoClicked: () -> Unit,
    ontCloseClicked: () -> Unit
) {
    // The whole column is clickable for onItemClicked. The two Buttons handle their own presses,
    // so tapping close or info runs only their lambda and not the item click.
    Column(
        modifier = modifier
            .width(width)
            .clickable { onItemClicked() },
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Clipping comes before sizing, so the image, the overlays and the progress bar all share
        // the rounded corners. With aspectRatio 16/9 the height is width times 9/16; for example,
        // a width of 160 gives a height of 90.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.sdp))
                .width(width)
                .aspectRatio(16 / 9f),
            contentAlignment = Alignment.CenterStart
        ) {

            // FillBounds stretches the loaded image to the whole box rather than cropping it.
            // CrossFade blends from the placeholder once loading finishes.
            GlideImage(
                model = image,
                contentDescription = "",
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds,
                loading = placeholder(placeHolderResourceId),
                transition = CrossFade,
            )
            // Box children are drawn in order, so this button sits above the image in the top-end
            // corner. The content color equals the container color, but the Icon's explicit tint
            // overrides it. Zero content padding keeps the 12 sdp icon centered in the 22 sdp
            // circle.
            Button(
                onClick = { ontCloseClicked() }, modifier = Modifier
                    .padding(5.sdp)
                    .size(22.sdp)
                    .align(
                        Alignment.TopEnd
                    ),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = white, contentColor = white
                ),
                contentPadding = PaddingValues(0.sdp)
            ) {
                Icon(
                    modifier = Modifier.size(12.sdp),
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "",
                    tint = black
                )

            }


            // The play badge has no click handler of its own, so a tap on it reaches the column's
            // item click.
            Box(
                modifier = Modifier
                    .size(40.sdp)
                    .align(
                        Alignment.Center
                    )
                    .background(color = buttonColor, CircleShape),
            ) {
                Icon(
                    modifier = Modifier.align(
                        Alignment.Center
                    ),
                    painter = painterResource(id = R.drawable.ic_saudiwave_play),
                    contentDescription = "",
                    tint = white
                )
            }


            // progress is a parameter, so it smart-casts to non-null inside this branch. Because
            // the indicator is drawn last, it lies along the image's bottom edge.
            if (progress != null) {
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier
                        .align(
                            Alignment.BottomStart
                        )
                        .fillMaxWidth()
                        .height(3.sdp),
                    color = buttonColor,
                    trackColor = lightGray
                )
            }

        }
        Row(
            modifier = Modifier
                .padding(top = 12.sdp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(9.sdp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title whatever width remains after the 32 sdp info button and
            // the 9 sdp gap. Long titles therefore wrap to at most two lines and end in an
            // ellipsis instead of pushing the button out of the row.
            Text(
                text = title,
                style = TextStyle(
                    color = fontColor,
                    fontSize = 18.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = defaultFontFamily,
                    lineHeight = 20.ssp,
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(vertical = 5.sdp)
                    .weight(1f),
            )
            // This follows the same pattern as the close button: the tint on the white Icon
            // overrides the scrim content color, and zero padding centers the 16 sdp icon.
            Button(
                onClick = { ontInfoClicked() }, modifier = Modifier
                    .size(32.sdp)
                    .align(Alignment.Top),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = scrim, contentColor = scrim
                ),
                contentPadding = PaddingValues(0.sdp)
            ) {
                Icon(
                    modifier = Modifier.size(16.sdp),
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = "",
                    tint = white
                )

            }
        }
    }
}
