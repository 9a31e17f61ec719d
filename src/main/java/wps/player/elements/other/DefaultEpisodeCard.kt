/*
 * Builds an episode card as a configurable PlayerElement: a 216 dp wide column with a Glide-loaded
 * thumbnail, an optional watch-progress bar, a one-line title, and a row with the duration and,
 * optionally, the date. Data comes from source lambdas that are read while the content composes,
 * so callers supply functions rather than fixed values. Each setter changes one property and
 * returns the same instance, so calls can be chained. The default layout renders nothing while the
 * item source returns null, and setContent replaces that layout entirely.
 */
package wps.player.elements.other

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.GlideSubcomposition

import wps.player.R
import wps.player.models.PlayerElement
import wps.player.models.Video
import wps.player.theme.gray
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.noRippleClickable

class DefaultEpisodeCard : PlayerElement() {
    override var modifier: Modifier = Modifier.width(216.dp)

    var primaryColor: Color = white

    var secondaryColor: Color = gray

    var tertiaryColor: Color = red

    var showDate = true
        private set

    var itemSource: () -> Video? = { null }

    /**
     * The default reads the itemSource property each time it runs, so it follows a later
     * setItemSource call without needing its own setter call.
     */
    var durationSource: () -> String? = {itemSource()?.duration }

    /**
     * Only setIsSelectedSource can change this from outside the class, and the default leaves the
     * card unselected.
     */
    var isSelectedSource: () -> Boolean = { false }
        private set

    /**
     * Each value is remembered under a key equal to what its source returns now, so every source
     * runs twice per composition and must return the same value both times.
     */
    override var content: @Composable () -> Unit = {
        val item = remember(itemSource()) { itemSource() }
        val duration = remember(durationSource()) { durationSource() }
        val isSelected = remember(isSelectedSource()) { isSelectedSource() }

        item?.let {
            // A tap passes the current item to selectAction, and nothing happens while no action
            // has been set.
            Column(
                modifier = modifier.noRippleClickable { selectAction?.invoke(it) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // When the card is not selected, a zero-width transparent stroke stands in for the
                // 2 dp border, so the outline changes without changing the layout.
                Box(
                    modifier = Modifier
                        .height(122.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .border(
                            if (isSelected)
                                BorderStroke(
                                    2.dp,
                                    primaryColor,
                                )
                            else BorderStroke(
                                0.dp,
                                Color.Transparent
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    GlideSubcomposition(
                        model = item.image
                    ) {
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // A null progress, zero or a negative value hides the bar.
                    item.progress?.let { progress ->
                        if (progress > 0f) {
                            // progress is stored as a percentage
                            val percentage = remember(progress) { { progress / 100 } }

                            LinearProgressIndicator(
                                progress = percentage,
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = if (isSelected) 2.dp else 0.dp)
                                    .fillMaxWidth()
                                    .height(2.dp),
                                color = tertiaryColor,
                                trackColor = gray
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // A null title becomes empty text, and long titles are cut to one line with an
                // ellipsis.
                Text(
                    text = item.title ?: "",
                    color = primaryColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = duration ?: "",
                        color = secondaryColor,
                        fontSize = 16.sp
                    )
                    // A null displayDate counts as false, so both this flag and the item's own
                    // flag must allow the separator and the date.
                    if (showDate && item.displayDate == true) {
                        Image(
                            painter = painterResource(R.drawable.ic_wps_separator),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                        )
                        Text(
                            text = item.date ?: "",
                            color = secondaryColor,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }

    /**
     * The content lambda reads this at composition time, so declaring it after content still takes
     * effect.
     */
    var selectAction: ((Video) -> Unit)? = null

    /**
     * This returns the same instance so that calls can be chained, and the same holds for every
     * setter below.
     */
    override fun setModifier(modifier: Modifier) = apply {
        this.modifier = modifier
    }

    fun setPrimaryColor(primaryColor: Color) = apply {
        this.primaryColor = primaryColor
    }

    fun setSecondaryColor(secondaryColor: Color) = apply {
        this.secondaryColor = secondaryColor
    }
    fun setTertiaryColor(tertiaryColor: Color) = apply {
        this.tertiaryColor = tertiaryColor
    }

    /**
     * This is the only way to change showDate from outside the class.
     */
    fun setShowDate(showDate: Boolean) = apply {
        this.showDate = showDate
    }

    /**
     * If no duration source has been set, the default duration follows this new source.
     */
    fun setItemSource(itemSource: () -> Video?) = apply {
        this.itemSource = itemSource
    }

    fun setDurationSource(durationSource: () -> String?) = apply {
        this.durationSource = durationSource
    }

    fun setIsSelectedSource(isSelectedSource: () -> Boolean) = apply {
        this.isSelectedSource = isSelectedSource
    }

    /**
     * The new content replaces the whole default layout, which includes the colors, sources and
     * select action unless the new content reads them itself.
     */
    override fun setContent(content: @Composable () -> Unit) = apply {
        this.content = content
    }

    fun setSelectAction(selectAction: (Video) -> Unit) = apply {
        this.selectAction = selectAction
    }
}
