/*
 * Shows one square thumbnail inside a fixed-height card whose horizontal padding is chosen from
 * the item's index, so items laid out three per row get different side margins by column. Glide
 * loads the image from the given string and stretches it to fill the square, and tapping the image
 * calls onItemClick.
 */
package com.norvavio.presentation.custom_views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.GlideImage
import com.norvavio.presentation.utils.sdp

@Composable
fun LandscapeImageItemView(image: String,index:Int,onItemClick: () -> Unit) {

        // Worked padding values: index 3 gives 20dp start and 0dp end, index 4 gives 10dp on both
        // sides, and index 5 gives 0dp start and 20dp end.
        Card(
            modifier = Modifier
                .height(114.sdp)
                // Horizontal spacing depends on the item's column in a three-column grid
                .padding(
                    start = if (index % 3 == 0) 20.dp else if (index % 3 == 2) 0.dp else 10.dp,
                    end = if (index % 3 == 0) 0.dp else if (index % 3 == 2) 20.dp else 10.dp,
                    top = 4.dp,
                    bottom = 4.dp,
                ),
        ) {
            // Pairing fillMaxWidth with aspectRatio(1f) makes the image as tall as it is wide.
            // FillBounds then stretches the picture to that square without keeping its
            // proportions. Clickable comes after clip, so the touch ripple follows the rounded
            // corners.
            GlideImage(
                model = image,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(5.dp))
                    .clickable { onItemClick() },
                contentScale = ContentScale.FillBounds
            )
        }
    }
