/*
 * Renders one episode entry as a clickable column holding a row with a thumbnail, title, duration
 * and a clipped description. The only local state is showDescriptionSheet: the description's
 * see-more callback sets it to true, and the bottom sheet's hide callback sets it back to false.
 * That flag decides whether the full-description sheet is composed. Taps anywhere on the entry go
 * to the caller through onItemClick.
 */
package com.norvavio.presentation.screen.internalpage.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.screen.broadcaster.DescriptionBottomSheet
import com.norvavio.presentation.screen.broadcaster.DescriptionWithSeeMore
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.formatToTime
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

@Composable
fun EpisodeView(
    asset: VODAsset,
    seeMore: String,
    seeLess: String,
    item: Video,
    onItemClick: () -> Unit
) {

    // Kept with remember so the sheet stays open or closed across recompositions of this entry; it
    // resets when the entry leaves composition.
    var showDescriptionSheet by remember {
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemClick()
            }
            .padding(horizontal = 22.sdp)
            .padding(bottom = 32.sdp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(16.sdp)
    ) {

        // The fixed row height bounds the thumbnail box, so the image and the progress bar overlay
        // share the same height.
        Row(Modifier.height(73.sdp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.clip(RoundedCornerShape(10.sdp)).width(130.sdp), contentAlignment = Alignment.TopStart) {
                // FillBounds stretches the image to the clipped box without keeping its aspect
                // ratio.
                GlideImage(
                    model = item.image,
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds
                )
                // The bar is drawn only when progress is non-null. Declared after the image in the
                // same Box, it paints on top of the image and sits at the bottom edge.
                item.progress?.let {
                    LinearProgressIndicator(
                        progress = {
                            it.toFloat()
                        },
                        modifier = Modifier.align(Alignment.BottomStart)
                            .fillMaxWidth().height(3.sdp),
                        color = buttonColor,
                        trackColor = lightGray,
                    )
                }

            }

            Spacer(Modifier.width(8.sdp))

            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // A null title shows as an empty single line; long titles end in an ellipsis
                // instead of wrapping.
                Text(
                    item.title ?: "",
                    color = fontColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    softWrap = false,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The Ltr direction keeps the formatted time in left-to-right order even in
                // right-to-left layouts. Dropping font padding tightens the line's vertical
                // spacing.
                Text(
                    item.duration?.formatToTime() ?: "",
                    color = buttonColor,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    softWrap = false,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        textDirection = TextDirection.Ltr,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                // The description is cut to two lines; its see-more action only flips the flag
                // that opens the sheet below.
                DescriptionWithSeeMore(
                    description = item.description ?: "",
                    seeMoreText = seeMore,
                    showDescriptionSheetView = { showDescriptionSheet = true },
                    maxLines = 2
                )
            }

        }

        // The sheet shows the same description as the two-line preview, falling back to an empty
        // string when it is null.
        if (showDescriptionSheet) {
            DescriptionBottomSheet(
                description = item.description ?: "",
                hideDescriptionSheetView = { showDescriptionSheet = false })
        }
    }
}
