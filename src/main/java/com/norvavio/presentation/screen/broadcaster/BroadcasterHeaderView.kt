/*
 * Draws the header card for a broadcaster screen: a fixed-height white box with a shadow and
 * rounded bottom corners, holding a circular photo beside the broadcaster's name and description.
 * A "show_more" label is looked up once and passed, with the caller's showDescriptionSheetView
 * callback unchanged, to DescriptionWithSeeMore, which renders the description text.
 */
package com.norvavio.presentation.screen.broadcaster

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.domain.entity.broadcaster.Broadcaster
import com.norvavio.presentation.theme.backgroundColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.toDisplayedImage
import wps.player.theme.white

/**
 * Takes an already loaded Broadcaster and draws it without any loading or error state of its own.
 */
@Composable
fun BroadcasterHeaderView(
    broadcaster: Broadcaster,
    showDescriptionSheetView: (String) -> Unit
) {
    val context = LocalContext.current
    // remember has no keys, so the translation lookup runs once when this view enters composition
    // and its result is kept across recompositions, even if broadcaster changes.
    val state = remember {
        getTranslatedState(context, "show_more")
    }
    // The same shape is passed to shadow, background and clip so the shadow and the card follow the
    // rounded bottom edge; the top corners are 0dp, so only the bottom is rounded.
    Box(
        modifier = Modifier
            .shadow(10.sdp, RoundedCornerShape(0.dp, 0.dp, 24.sdp, 24.sdp), false)
            .fillMaxWidth()
            .height(190.sdp)
            .background(white, RoundedCornerShape(0.dp, 0.dp, 24.sdp, 24.sdp))
            .clip(RoundedCornerShape(0.dp, 0.dp, 24.sdp, 24.sdp))
    ) {
        // Aligning the row to the box centre keeps the photo and text vertically centred in the
        // fixed 190sdp height, with 16sdp side padding.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.sdp),
            modifier = Modifier
                .padding(horizontal = 16.sdp)
                .align(Alignment.Center)
        ) {
            // A null image gives a null model without calling toDisplayedImage; FillBounds
            // stretches the picture to the 103sdp square without keeping its aspect ratio, and the
            // clip after size makes it circular.
            GlideImage(
                model = broadcaster.image?.toDisplayedImage(),
                contentDescription = "",
                modifier = Modifier.size(103.sdp).clip(CircleShape),
                contentScale = ContentScale.FillBounds,
                transition = CrossFade
            )
            // weight(1f) gives the column the row width left after the photo and the 8sdp gap, so
            // long text stays inside the padding.
            Column(
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = broadcaster.fullName.toString(),
                    style = TextStyle(
                        color = backgroundColor,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.ssp
                    ),
                )
                // A null description becomes an empty string.
                DescriptionWithSeeMore(
                    description = broadcaster.description ?: "",
                    seeMoreText = state.value,
                    showDescriptionSheetView = showDescriptionSheetView
                )
            }
        }
    }
}
