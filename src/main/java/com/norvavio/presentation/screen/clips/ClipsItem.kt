/*
 * Renders one clip entry as a rounded thumbnail with a play badge, followed by its title and a
 * short description. The caller supplies two callbacks, and the item fires them from two separate
 * tap targets. Tapping the thumbnail passes the clip's video id to openVideo. Tapping the text
 * block passes the clip's own id to openDetails. Missing image, title, description or video fields
 * fall back to empty values rather than hiding any part of the layout.
 */
package com.norvavio.presentation.screen.clips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.data.data.response.defaultResponse.clips.ClipsobjectsItem
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.toDisplayedImage

@Composable
fun ClipsItem(modifier: Modifier = Modifier, clipsItem: ClipsobjectsItem, openDetails: (String) -> Unit,openVideo : (String) -> Unit) {
    // The outer column spans the full width and adds 25.sdp of bottom padding, which separates
    // consecutive items when they are stacked in a list.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 25.sdp),
        verticalArrangement = Arrangement.spacedBy(16.sdp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(5.sdp),
            horizontalAlignment = Alignment.Start
        ) {
            // Clip comes before size and clickable, so both the 160x85.sdp bounds and the tap area
            // stay inside the rounded 10.sdp corners.
            Box(modifier = Modifier
                .clip(RoundedCornerShape(10.sdp))
                .size(160.sdp, 85.sdp)
                .clickable {
                    // A null video, or a null video id, still triggers the callback, but with an
                    // empty string, so openVideo must handle "".
                    openVideo(clipsItem.video?.id ?: "")
                },
                contentAlignment = Alignment.Center)
            {
                // FillBounds stretches the portrait image to exactly 160x85.sdp without keeping
                // its aspect ratio.
                GlideImage(
                    clipsItem.allimages?.portrait?.orig?.toDisplayedImage(),
                    "",
                    contentScale = ContentScale.FillBounds
                )
                // Children of a Box are drawn in order, so this 40.sdp circle sits centered on top
                // of the thumbnail.
                Box(
                    modifier = Modifier
                        .background(
                            buttonColor,
                            shape = CircleShape
                        )
                        .width(40.sdp)
                        .height(40.sdp),
                    contentAlignment = Alignment.Center
                )
                {
                    Icon(painterResource(R.drawable.ic_saudiwave_play), "", tint = Color.White)
                }
            }
            // A width-only Spacer adds no height in a column, but spacedBy still counts it as an
            // item. The thumbnail and the text are therefore two 5.sdp gaps apart.
            Spacer(modifier = Modifier.width(8.sdp))
            Column(modifier = Modifier
                .fillMaxHeight()
                .clickable {
                    // The details callback receives the clip's id as a string, unlike the video
                    // tap, which passes the nested video id.
                    openDetails(clipsItem.id.toString())
                }, verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
                // The title is sized in plain sp, while the description uses scaled ssp. Long
                // titles are cut to one line with an ellipsis.
                Text(
                    clipsItem.title ?: "",
                    color = fontColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // A null description renders as empty text. Otherwise the description is capped at
                // two lines.
                Text(
                    clipsItem.description ?: "",
                    style = TextStyle(
                        color = txtGray,
                        fontSize = 14.ssp
                    ),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
