/*
 * Shows one favorite entry as a start-aligned column, with an image above its title. Glide loads
 * the image from the given string and swaps in the app logo drawable if loading fails. Only the
 * image reacts to taps, calling onItemClick; the bold, theme-styled title below it is not
 * clickable.
 */
package com.norvavio.presentation.custom_views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Text

import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp

@Composable
fun FavoriteListLandscapeImageItemView(title:String,
                                       image: String,
                                       onItemClick:()->Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes after size, so the 160.sdp box includes the 8.sdp bands at top and bottom,
        // leaving a 160 by 144 sdp area for the picture. Clip and clickable follow the padding, so
        // the rounded corners and the tap area cover only that inner area, and FillBounds
        // stretches the image to its non-square shape.
        GlideImage(
            model = image,
            contentDescription = "",
            modifier = Modifier
                .size(160.sdp)
                .padding(top = 8.sdp, bottom = 8.sdp)
                .clip(RoundedCornerShape(8.sdp))
                .clickable { onItemClick() },
            contentScale = ContentScale.FillBounds,
            // Shown when the image fails to load
            failure = placeholder(R.drawable.ic_saudiwave_logo_white)
        )

        // The title takes the column's start alignment and sits directly under the image's bottom
        // padding band.
        Text(
            text = title,
            style = TextStyle(
                color = fontColor,
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            ),
        )

    }
}
