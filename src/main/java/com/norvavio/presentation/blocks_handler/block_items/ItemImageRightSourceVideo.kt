/*
 * Renders one program card as a centred column: a remote image, the title, a row with duration and
 * release year, a row of action buttons, and the description. The caller supplies all the text and
 * three callbacks, and the card only calls them when a button is tapped. The only state the card
 * keeps is a remembered favourites flag. It picks which favourites icon is shown and is flipped
 * after its callback is told the requested state. The favourites button appears only when
 * isUserLogin is true.
 */
package com.norvavio.presentation.blocks_handler.block_items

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
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.custom_views.theme.LightGray as lightGray
import com.norvavio.custom_views.theme.Red as red
import com.norvavio.custom_views.theme.White as white
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontFamily

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ItemImageRightSourceVideo(
    modifier: Modifier = Modifier,
    placeHolderResourceId: Int,
    image: String,
    titles: String,
    description: String,
    releaseYear: String,
    genre: String,
    duration: String,
    isUserLogin: Boolean = false,
    addProgramToFavourites: (Boolean) -> Unit,
    openProgramDetails: () -> Unit,
    onPlayVideo: () -> Unit

) {
    // Held with remember, so it survives recomposition but starts again at false whenever the card
    // enters composition; no parameter sets its first value.
    var isAddedToFavourites by remember { mutableStateOf(false) }
    // Children are centred horizontally with a 15dp gap between each one.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // Glide loads the image from the string model and shows the placeholder resource until
        // loading finishes, then CrossFade blends into the loaded image; the clip rounds the
        // corners by 3dp inside the 3dp padding.
        GlideImage(
            modifier = Modifier
                .padding(horizontal = 3.dp)
                .clip(RoundedCornerShape(3.dp)),
            model = image, contentDescription = "",
        loading = placeholder(placeHolderResourceId),
            transition = CrossFade,
            )

        Text(
            text = titles,
            fontSize = 16.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            color = white
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = duration,
                fontSize = 16.sp,
                fontFamily = fontFamily,
                fontWeight = FontWeight.Medium,
                color = lightGray
            )
            // A fixed 18 by 22 dp box that acts as the separator between duration and year. It
            // holds an 8dp red dot at the centre end and a 5dp red dot at the bottom centre, so
            // the two dots sit at different heights.
            Box(
                Modifier
                    .height(18.dp)
                    .width(22.dp),
            ) {
                Box(
                    modifier = Modifier
                        .background(color = red, shape = CircleShape)
                        .size(8.dp)
                        .align(
                            Alignment.CenterEnd
                        )
                ) {}
                Box(
                    modifier = Modifier
                        .background(color = red, shape = CircleShape)
                        .size(5.dp)
                        .align(
                            Alignment.BottomCenter
                        )
                ) {}
            }
            Text(
                text = releaseYear,
                fontSize = 16.sp,
                fontFamily = fontFamily,
                fontWeight = FontWeight.Medium,
                color = lightGray
            )
        }
        // The buttons are top-aligned, so the 50dp play button and the smaller icon buttons line
        // up along their top edges.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The info button only forwards the tap to openProgramDetails and keeps no state of
            // its own.
            IconButton(onClick = { openProgramDetails() }) {
                Icon(
                    painter = painterResource(R.drawable.ic_item_info),
                    contentDescription = "",
                    tint = white
                )
            }
            // The content padding is zeroed because the Button default of 24dp on each side would
            // leave only 2dp of the 50dp width for the play icon.
            Button(
                modifier = Modifier.size(50.dp),
                onClick = { onPlayVideo() },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = red,
                    contentColor = white
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_saudiwave_play),
                    contentDescription = "",
                    tint = white
                )
            }
            // Without login the favourites button is not composed at all, so the row holds only
            // the info and play buttons.
            if (isUserLogin)
                // The callback gets the state asked for by the tap, and the flip comes after
                // it. The first tap passes true, then the flag becomes true.
                IconButton(onClick = {
                    addProgramToFavourites.invoke(!isAddedToFavourites)
                    isAddedToFavourites = !isAddedToFavourites
                }) {
                    // Reads the flag while composing, so each flip recomposes the icon. It shows
                    // ic_my_list after an add and ic_add otherwise.
                    Icon(
                        painter = painterResource(
                            if (isAddedToFavourites)
                                R.drawable.ic_my_list else
                                R.drawable.ic_add
                        ),
                        contentDescription = "",
                        tint = white
                    )
                }
        }
        // Fills the full width so that long text wraps at the card edges instead of being sized to
        // its own width and centred by the column.
        Text(
            text = description,
            fontSize = 16.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Medium,
            color = white,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
