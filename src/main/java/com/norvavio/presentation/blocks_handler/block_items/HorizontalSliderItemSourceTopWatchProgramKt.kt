/*
 * Draws one ranked item: a 90 sdp square image on the start side of a 110 sdp wide box, with a
 * large one-based rank number over its lower end corner. The width of the number area comes from
 * the rank's digit count and from Utils.isLeftToRight for the default locale. Because that area is
 * aligned to the box's end and is wider than the 20 sdp left beside the image, the digits overlap
 * the image. Only the image reacts to clicks.
 */
package com.norvavio.presentation.blocks_handler.block_items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.Utils
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import java.util.Locale

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HorizontalSliderItemSourceTopWatchProgram(
    modifier: Modifier = Modifier,
    @DrawableRes placeHolderResourceId: Int,
    number: Int,
    image: String,
    onItemClicked: () -> Unit
) {
    // This is read once per composition from the JVM default locale, not from the Compose locale.
    val isLangEng = Utils.isLeftToRight(Locale.getDefault())
    Box(
        modifier = modifier.width(110.sdp),
    ) {
        // Clip comes before clickable, so the touch area follows the rounded image and leaves out
        // the number area.
        val modifier = Modifier
            .align(Alignment.CenterStart)
            .height(90.sdp)
            .width(90.sdp)
            .clip(RoundedCornerShape(size = 8.sdp))
            .clickable { onItemClicked() }
        // FillBounds stretches the image to exactly 90 by 90 sdp without keeping its aspect ratio.
        GlideImage(
            model = image,
            contentDescription = "",
            modifier = modifier,
            contentScale = ContentScale.FillBounds,
            loading = placeholder(placeHolderResourceId),
            transition = CrossFade
        )
        // Width of the rank number area depends on the digit count and the text direction
        val width =
            if (number >= 9) {
                // A number of 9 or more shows a rank of 10 or more, so it gets two digits. For
                // example, 9 shows "10".
                if (isLangEng) 60.sdp else 65.sdp
            } else {
                if (number > 0) {
                    // Numbers 1 to 8 show the one-digit ranks 2 to 9.
                    if (isLangEng) 40.sdp else 35.sdp
                } else if (isLangEng) {
                    // This branch covers 0, which shows "1". Negative numbers also land here.
                    30.sdp
                } else {
                    35.sdp
                }
            }
        // With a width of 60 sdp, this area spans 50 to 110 sdp inside the outer box. It overlaps
        // the image, which ends at 90, by 40 sdp.
        Box(
            modifier = Modifier
                .height(59.sdp)
                .width(width)
                .align(Alignment.BottomEnd)
        ) {
            // softWrap false keeps multi-digit ranks on one line even if they spill past the box.
            // Removing font padding lets the glyphs sit flush on the box's bottom edge.
            Text(
                modifier = Modifier.align(Alignment.BottomStart),
                text = (number + 1).toString(),
                softWrap = false,
                style = TextStyle(
                    color = buttonColor,
                    fontSize = 64.ssp,
                    fontWeight = FontWeight(weight = 700),
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Start,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                )
            )
        }
    }
}
