/*
 * Draws one clip as a white card, 420 sdp tall, with rounded bottom corners. A column spaces four
 * parts evenly: a landscape image, a one-line title, a watch-now button and a description that can
 * be expanded. The two labels are read as translated state for the keys "show_more" and
 * "watch_now". Every tap leaves through a callback as an id string: a tap on the card or on the
 * description's see-more sends the clip id to onHeaderClick, and the button sends the clip's video
 * id to onPlayClick. The only state it holds is the two remembered labels.
 */
package com.norvavio.presentation.screen.clips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.data.data.response.defaultResponse.clips.ClipsobjectsItem
import com.norvavio.presentation.R
import com.norvavio.presentation.screen.broadcaster.DescriptionWithSeeMore
import com.norvavio.presentation.theme.KSA_WaveColorScheme
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.toDisplayedImage

import wps.player.theme.white
import wps.player.utils.noRippleClickable

/**
 * The caller decides what each tap does; this function only chooses which id string goes to which
 * callback.
 */
@Composable
fun ClipsHeaderView(
    headerClip: ClipsobjectsItem,
    showDescriptionSheetView: (String) -> Unit,
    onPlayClick: (String) -> Unit,
    onHeaderClick:(String)->Unit
) {
    val context = LocalContext.current
    // remember keeps the object from getTranslatedState across recompositions, so the lookup is
    // not repeated. The by delegate reads its current value on each recomposition, so the label
    // follows later updates.
    val showMoreText: String by remember { getTranslatedState(context,"show_more") }
    val watchNowText: String by remember { getTranslatedState(context,"watch_now") }
    Column(
        modifier = Modifier
            .shadow(
                10.sdp,
                shape = RoundedCornerShape(
                    bottomEnd =24.sdp,
                    bottomStart = 24.sdp
                )
            )
            .fillMaxWidth()
            .noRippleClickable {
            // A tap on the card that the button does not consume sends the clip's own id. The
            // button instead sends the id of the attached video.
            onHeaderClick(headerClip.id.toString())
        }
            .height(420.sdp)
            .background(white)
            .clip(
                RoundedCornerShape(
                    bottomEnd = 24.sdp,
                    bottomStart = 24.sdp
                )
            ),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The image area is fixed at 318 by 180 sdp, with 24 sdp above it, so the header layout
        // does not depend on the image's own size.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.sdp)
                .padding(top = 24.sdp)
                .size(
                    width = 318.sdp,
                    height = 180.sdp
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Follows the nullable chain down to the original landscape image and converts it with
            // toDisplayedImage. If any link is null the model falls back to an empty string, so
            // GlideImage always gets a non-null model.
            val imageUrl = headerClip.allimages?.landscape?.orig?.toDisplayedImage()?:""
            GlideImage(
                model = imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .clip(RoundedCornerShape(10.sdp)),
                contentScale = ContentScale.FillBounds,
                transition = CrossFade
            )
        }

        // Uses the same 318 sdp width as the image box, so the title lines up with the image. Long
        // titles are cut to one line with an ellipsis, and a null title shows as empty text.
        Text(
            text = headerClip.title.orEmpty(),
            modifier = Modifier.width(318.sdp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = KSA_WaveColorScheme.secondary,
                fontSize = 24.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            ),
        )

        // Sends the id of the attached video rather than the clip id. When the clip has no video,
        // the callback gets an empty string.
        Button(
            onClick = { onPlayClick.invoke(headerClip.video?.id ?: "") },
            modifier = Modifier
                .clip(RoundedCornerShape(40.sdp))
                .height(50.sdp)
                .width(175.sdp), colors = ButtonDefaults.buttonColors(containerColor = buttonColor),
            contentPadding = PaddingValues(0.sdp)
        ) {
            Row(
                modifier = Modifier.padding(
                    start = 3.sdp, end = 11.sdp,
                    top = 3.sdp, bottom = 3.sdp
                ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The white circle sits behind the play icon, and the icon is tinted with the
                // button colour, so the icon stands out against the button.
                Box(modifier = Modifier
                    .background(white, CircleShape)
                    .size(44.sdp), contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(R.drawable.ic_internal_page_play_icon),
                        contentDescription = "",
                        tint = buttonColor
                    )
                }
                // weight(1f) gives the label whatever width is left in the row. For example, 175
                // sdp minus 3 sdp start padding, 11 sdp end padding and the 44 sdp icon circle
                // leaves 117 sdp, and the text is centred there.
                Text(
                    text = watchNowText,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    style = TextStyle(
                        color = com.norvavio.presentation.theme.white,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily,
                        textAlign = TextAlign.Center
                    ),
                )
            }
        }

        Box(
            modifier = Modifier
                .padding(horizontal = 16.sdp),
            contentAlignment = Alignment.TopStart
        ) {
            // A null description is passed as empty text. The see-more action sends the clip id to
            // onHeaderClick, the same as a tap on the card.
            DescriptionWithSeeMore(headerClip.description ?: "",showMoreText, showDescriptionSheetView = {
                onHeaderClick(headerClip.id.toString())
            })
        }
    }
}
