/*
 * Renders one content item as a vertical card: an image loaded with Glide, the title, a details
 * row, a row of action buttons and the description. The details row shows the duration for movies
 * and audio, or a translated season count for series and programs, which a launched effect works
 * out through AppLanguageProvider. Taps on play and info go straight to the onPlayVideo and
 * openProgramDetails callbacks. The favourite toggle appears only for logged-in users and keeps
 * its own state, seeded from isFavorite, and reports each requested change through
 * addProgramToFavourites.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.applanguage.utils.AppLanguageProvider
import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.custom_views.theme.Red as red
import com.norvavio.custom_views.theme.White as white
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

/**
 * The three callbacks only pass user taps to the caller; the composable does no navigation or
 * playback itself. The caller supplies the image URL and the text fields ready for display.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ItemImageRightSourceProgram(
    modifier: Modifier = Modifier,
    placeHolderResourceId: Int,
    image: String,
    titles: String,
    description: String,
    releaseYear: String,
    genre: String,
    type: BlockItemType?,
    seasonsCount: Int,
    isUserLogin: Boolean = false,
    duration: String,
    isFavorite: Boolean = false,
    addProgramToFavourites: (Boolean) -> Unit,
    openProgramDetails: () -> Unit,
    onPlayVideo: () -> Unit,
) {
    // LocalContext.current can only be read during composition, so the context is captured here
    // for use inside the LaunchedEffect block below.
    val context = LocalContext.current

    // Seeded from isFavorite and keyed on it, so later changes to isFavorite reseed the
    // local flag while this item stays in composition.
    var isAddedToFavourites by remember(isFavorite) { mutableStateOf(isFavorite) }
    // Starts empty, so a series or program shows an empty details label until the effect below
    // assigns the translated text.
    var seasonString by remember { mutableStateOf("")}

    //set seasons translation
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once when the item enters composition and reads
        // seasonsCount only then. Any value outside 0 to 10, negatives included, reaches the else
        // branch.
        when(seasonsCount){
            0 -> {
                // Zero seasons leaves the label empty rather than showing a count.
                seasonString = ""
            }
            1 -> {
                //set one season translation
                seasonString = AppLanguageProvider.appLanguageInstance.getTranslationByKey(
                    context,
                    "one_season",
                    R.string.one_season,
                )
            }
            2 -> {
                //set two seasons translation
                seasonString = AppLanguageProvider.appLanguageInstance.getTranslationByKey(
                    context,
                    "2_seasons",
                    R.string.two_seasons,
                )
            }
            in 3..10 ->{
                // The translation carries an {n} placeholder, which is replaced by the count; for
                // example, seasonsCount 4 puts "4" where {n} was.
                seasonString = AppLanguageProvider.appLanguageInstance.getTranslationByKey(
                    context,
                    "seasons",
                    R.string.seasons,
                ).replace("{n}", seasonsCount.toString())
            }
            else -> {
                // Counts above ten also substitute the real number, so 12 yields the
                // "more_10_seasons" text with "12" in place of {n}.
                seasonString = AppLanguageProvider.appLanguageInstance.getTranslationByKey(
                    context,
                    "more_10_seasons",
                    R.string.more_ten_seasons,
                ).replace("{n}", seasonsCount.toString())
            }
        }
    }

    // Children stack from the top and are centred horizontally, inside 22 sdp of side padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The placeholder drawable shows while the URL loads, then the loaded image cross-fades
        // in. The clip rounds its corners to 8 sdp.
        GlideImage(
            model = image,
            contentDescription = "",
            modifier = Modifier.clip(RoundedCornerShape(8.sdp,)),
            loading = placeholder(placeHolderResourceId),
            transition = CrossFade
        )

        Text(
            modifier = Modifier
                .padding(
                    top = 16.sdp,
                ),
            text = titles,
            fontSize = 18.ssp,
            color = white,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold
        )

        // Holds the details label, a separator icon and the release year, spaced 8 sdp apart.
        Row(
            modifier = Modifier
                .padding(top = 8.22.sdp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                8.sdp,
            )
        ) {

            // A null or unlisted type gives an empty label. For a series with zero seasons the
            // label is also empty, because seasonString stays "".
            val detailsTv = when(type) {
                BlockItemType.Movie, BlockItemType.Audio -> {
                    duration
                }
                BlockItemType.Series, BlockItemType.Program -> {
                    seasonString
                }
                else -> {
                    ""
                }
            }

            // Uses plain sp, not ssp, so this text does not follow the scaled size helper used for
            // the title and description.
            Text(
                text = detailsTv,
                color = lightGray,
                fontSize = 16.sp,
                fontFamily = fontFamily,
                fontWeight = FontWeight.Medium,
            )

            // The red dots separator is drawn even when the details label is empty.
            Icon(
                modifier = Modifier
                    .width(10.sdp)
                    .height(12.sdp),
                painter = painterResource(id = R.drawable.ic_dots),
                contentDescription = "",
                tint = red
            )

            Text(
                text = releaseYear,
                color = lightGray,
                fontSize = 16.sp,
                fontFamily = fontFamily,
                fontWeight = FontWeight.Medium,
            )
        }

        // The buttons sit 21 sdp apart, aligned to the top of the row.
        Row(
            modifier = Modifier.padding(top = 16.sdp),
            horizontalArrangement = Arrangement.spacedBy(21.sdp),
            verticalAlignment = Alignment.Top
        ) {
            // A fixed 50 sdp square with zero content padding, so the play icon is centred without
            // the button's default inner padding.
            Button(
                modifier = Modifier.size(50.sdp),
                onClick = { onPlayVideo() },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(red, white),
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_saudiwave_play),
                    contentDescription = "Play Video",
                    tint = white
                )
            }

            // Only forwards the tap; any details screen is up to the caller.
            IconButton(onClick = { openProgramDetails() }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = "show info",
                    tint = white
                )
            }

            // Logged-out users see no favourite control at all, so addProgramToFavourites can only
            // be called when isUserLogin is true.
            if(isUserLogin) {
                // The callback receives the state asked for by the click, so true means the item
                // is to become a favourite. The local flag flips right after the call,
                // regardless of what the callback does.
                IconButton(
                    onClick = {
                        addProgramToFavourites(!isAddedToFavourites)
                        isAddedToFavourites = !isAddedToFavourites
                    }
                ) {
                    // A plus icon means the item is not yet a favourite. A check mark means it is.
                    // The icon follows the local flag, so it changes as soon as the user taps.
                    Icon(
                        painter = painterResource(
                            id = if (!isAddedToFavourites) {
                                R.drawable.ic_add
                            } else {
                                R.drawable.ic_check_mark
                            }
                        ),
                        contentDescription = "",
                        tint = white
                    )
                }
            }
        }

        // Fills the card width so long descriptions wrap across the whole column rather than being
        // centred at their natural width.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.32.sdp),
            text = description,
            fontSize = 16.ssp,
            color = white,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Medium
        )
    }
}
