/*
 * Renders the header card of a program page: artwork, title, a row of action buttons and a
 * shortened description. All content comes from the VODAsset, and the optional Season only
 * supplies a fallback poster. Play and favorite taps go to lambdas the caller passes in, while
 * share is handled here through the context. One local boolean links the description's "see more"
 * action to a bottom sheet drawn after the card, and the sheet's dismiss callback clears that
 * boolean.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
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
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.vod.Season
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.R
import com.norvavio.presentation.screen.broadcaster.DescriptionBottomSheet
import com.norvavio.presentation.screen.broadcaster.DescriptionWithSeeMore
import com.norvavio.presentation.theme.KSA_WaveColorScheme
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.share
import com.norvavio.presentation.utils.toDisplayedImage
import wps.player.theme.white

/**
 * isUserLogin decides whether the favorite button appears at all. The filled or empty heart is
 * read from asset.isFavourite, so the icon only changes when the caller supplies an updated asset.
 */
@Composable
fun ProgramHeaderView(
    asset: VODAsset,
    isUserLogin:Boolean,
    season: Season?,
    onPlayClick: () -> Unit,
    onAddToFavoriteClick: () -> Unit
) {
    // This uses plain remember, so the sheet's open flag is lost on configuration change, unlike
    // the translated labels below, which are held with rememberSaveable.
    val showDescriptionSheet = remember { mutableStateOf(false)}
    val context = LocalContext.current
    val showMoreText by rememberSaveable { context.getTranslatedState("show_more") }
    val latestEpisodesText by rememberSaveable { context.getTranslatedState("latest_episodes") }
    val playerListenPodcastText by rememberSaveable { context.getTranslatedState("player_listen_podcast") }
    // The shadow is applied before background and clip, so it follows the rounded shape outside
    // the clipped area. Only the bottom two corners are rounded (24.sdp), so the top edge stays
    // square.
    Column(
        modifier = Modifier
            .shadow(10.sdp, RoundedCornerShape(0.dp,0.dp, 24.sdp,24.sdp))
            .fillMaxWidth()
            .background(white)
            .clip(RoundedCornerShape(0.dp,0.dp, 24.sdp,24.sdp)),
        verticalArrangement = Arrangement.spacedBy(21.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
        ) {
        // The image source is the asset's square original first, then the season poster passed
        // through toDisplayedImage. If both are null, the model is null. Padding comes after size,
        // so it shrinks the 180.sdp box: 180 - 2*16 = 148 wide and 180 - 24 = 156 tall. With
        // FillBounds, the picture is stretched to that non-square area.
        GlideImage(
            model = asset.allimages?.square?.orig?: season?.posterImage?.toDisplayedImage(),
            contentDescription = "",
            modifier = Modifier
                .size(180.sdp)
                .padding(horizontal = 16.sdp)
                .padding(top = 24.sdp)
                .clip(shape = RoundedCornerShape(7.sdp)),
            contentScale = ContentScale.FillBounds,
            transition = CrossFade
            )
        // A null title becomes empty text, and the Text still takes its slot in the spaced column.
        Text(
            text = asset.title ?: "",
            modifier = Modifier.padding(horizontal = 10.sdp),
            style = TextStyle(
                color = KSA_WaveColorScheme.secondary,
                fontSize = 24.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.sdp),
            verticalAlignment = Alignment.Top
        ) {
            // The play button is shown only if lastVideos has at least one of promo, regular or
            // trailer. When lastVideos is null, all three checks are false and the button is
            // hidden.
            if (asset.lastVideos?.promo !=null || asset.lastVideos?.regular!= null || asset.lastVideos?.trailer !=null) {
                Button(
                    onClick = { onPlayClick() },
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(40.sdp))
                        .height(50.sdp)
                        .width(178.sdp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buttonColor
                    ),
                    contentPadding = PaddingValues(
                        0.sdp
                    ),
                ) {
                    // The 3.sdp padding around the 44.sdp circle fills the button height exactly
                    // (3 + 44 + 3 = 50). The wider 11.sdp end padding moves the label away from
                    // the right edge.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = 3.sdp,
                                top = 3.sdp,
                                end = 11.sdp,
                                bottom = 3.sdp
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .background(white, CircleShape)
                                .size(44.sdp),
                            contentAlignment = Alignment.Center
                        ){
                            Icon(
                                painter = painterResource(R.drawable.ic_internal_page_play_icon),
                                contentDescription = "",
                                tint = buttonColor
                            )
                        }
                        // Audio assets show the podcast label, and every other type, including a
                        // null type, shows the latest-episodes label. The weight gives the text
                        // the width that is left: 178 - 3 - 44 - 11 = 120.sdp, and the text is
                        // centered in it.
                        Text(
                            text = if (asset.type == BlockItemType.Audio.typeName) playerListenPodcastText else latestEpisodesText,
                            modifier = Modifier.weight(1f),
                            style = TextStyle(
                                color = KSA_WaveColorScheme.primary,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamily,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }
            // This button is omitted for logged-out users, so the share button moves left to take
            // its place in the row.
            if(isUserLogin) {
                Box(
                    modifier = Modifier
                        .background(KSA_WaveColorScheme.scrim, CircleShape)
                        .clickable { onAddToFavoriteClick() }
                        .size(50.sdp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(
                            if (asset.isFavourite) R.drawable.ic_internal_page_like_filled
                            else R.drawable.ic_internal_page_like
                        ),
                        contentDescription = "",
                        tint = buttonColor
                    )
                }
            }
            // share btn
            Box(
                modifier = Modifier
                    .background(KSA_WaveColorScheme.scrim, CircleShape)
                    .clickable { context.share(asset.shareLink ?: "") }
                    .size(50.sdp),
                contentAlignment = Alignment.Center
            ){
                Icon(painter = painterResource(R.drawable.ic_internal_page_share), contentDescription = "", tint = buttonColor)
            }
        }
        // The bottom padding of 21.sdp is the only space below the description, because the
        // column's spacedBy(21.sdp) only adds gaps between its children.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.sdp)
                .padding(bottom = 21.sdp),
            contentAlignment = Alignment.TopStart
        ){
            // showMoreText is passed by position as the second argument. The callback only raises
            // the flag, and the sheet itself is emitted further down.
            DescriptionWithSeeMore(
                description = asset.description?: "",
                showMoreText,
                showDescriptionSheetView = {
                    showDescriptionSheet.value = true
                }
            )
        }
    }
    // The sheet is emitted as a sibling after the Column rather than inside it, so the card's
    // rounded clip and shadow don't apply to it. It stays shown for as long as the flag is true.
    if (showDescriptionSheet.value){
        DescriptionBottomSheet(
            description = asset.description?: ""
        ) {
            // Resetting the flag on dismiss removes the sheet on the next recomposition. Without
            // this reset, the sheet would stay open after the user closes it.
            showDescriptionSheet.value = false
        }

    }
}
