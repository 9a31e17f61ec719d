/*
 * Renders a VOD asset's people grouped by role. Each role gets a bold heading, and each person
 * under it gets a round tappable image, a name and a three-line description with a see-more link.
 * Tapping an image passes that person's id to onItemClick. Tapping see-more copies that person's
 * description into remembered state and sets a flag. The flag shows one shared bottom sheet, and
 * the sheet's dismiss callback clears it.
 */
package com.norvavio.presentation.screen.internalpage.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.R
import com.norvavio.presentation.screen.broadcaster.DescriptionBottomSheet
import com.norvavio.presentation.screen.broadcaster.DescriptionWithSeeMore
import com.norvavio.presentation.theme.KSA_WaveColorScheme
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.toDisplayedImage
import wps.player.utils.noRippleClickable

@Composable
fun AssetInfoView(
    asset: VODAsset,
    onItemClick: (workID: String) -> Unit
) {
    // All actors share this one flag and the one sheet it opens, so sheetDescription decides which
    // text the sheet shows.
    var showDescriptionSheet by remember { mutableStateOf(false) }
    var sheetDescription by remember { mutableStateOf("") }
    val context = LocalContext.current
    // Uses no remember keys, so the translated state is built on first composition with the
    // context of that moment and then reused.
    val showMoreText by remember { getTranslatedState(context,"show_more") }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 22.sdp, end = 22.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // groupBy keeps roles in first-seen order and actors in list order, so roles [A, B, A]
        // give A with two actors, then B with one. A null actors list renders nothing, and null
        // roles form one group under an empty heading.
        asset.actors?.groupBy { it.role }?.forEach { (role, actors) ->

            Text(
                role ?: "", color = fontColor, fontSize = 20.ssp, fontWeight = FontWeight.Bold, fontFamily = fontFamily
            )
            Spacer(Modifier.height(10.sdp))
            actors.forEach { actor ->

                GlideImage(
                    model = actor.actorImage?.toDisplayedImage(),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(shape = CircleShape)
                        .size(118.sdp)
                        .noRippleClickable { onItemClick(actor.id) },
                    loading = placeholder(R.drawable.ic_saudiwave_logo_white)
                )

                Spacer(Modifier.height(5.sdp))
                Text(
                    text = (actor.titleArabic?:"").replaceFirstChar { it.uppercase() },
                    color = KSA_WaveColorScheme.secondary,
                    fontSize = 18.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )

                Spacer(Modifier.height(5.sdp))
                DescriptionWithSeeMore(
                    description = actor.description?:"",
                    seeMoreText = showMoreText,
                    showDescriptionSheetView = {
                        sheetDescription = actor.description?:""
                        showDescriptionSheet = true
                    },
                    maxLines = 3)

                Spacer(Modifier.height(24.sdp))
            }
        }

        // The sheet sits outside the loops, so at most one sheet is composed however many actors
        // are listed.
        if (showDescriptionSheet){
            DescriptionBottomSheet(description = sheetDescription, hideDescriptionSheetView = {showDescriptionSheet = false})
        }

    }
}
