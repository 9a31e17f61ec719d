/*
 * Draws one video tile for a horizontal slider as a Glide-loaded thumbnail inside a column with
 * rounded corners. The caller fixes the tile size, and an end padding keeps a gap before the next
 * tile.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.presentation.utils.sdp

@Composable
fun HorizontalItemSliderItemSourceVideo(
    modifier: Modifier = Modifier,
    placeHolderResourceId: Int,
    title: String,
    image: String,
    width: Dp,
    height: Dp,
    progress: Float?,
    onItemClicked: () -> Unit,
) {

    // Padding comes first in the chain, so the 8.sdp gap lies outside both the clip and the size.
    // A width of 120 therefore takes 128 in the row, and the rounded 4.sdp corners apply only to
    // the inner 120.
    Column(
        modifier = modifier
            .padding(end = 8.sdp)
            .clip(RoundedCornerShape(4.sdp))
            .width(width)
            .height(height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Only the image, not the whole column, handles taps. It fills the column's width, and its
        // height follows the loaded image, bounded by the column height. The placeholder resource
        // is passed as the loading state, shown until the load finishes.
        GlideImage(
            model = image,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {onItemClicked()})
            ,
            loading = placeholder(placeHolderResourceId),
            transition = CrossFade,
        )

    }
}
