/*
 * Shows a column holding an optional toggle icon and, beneath it, a lazy list of channels drawn by
 * channelItemContent. Its data come from the host's lambdas. showSource gates the whole menu,
 * channelListSource supplies the channels and selectedChannelSource the id to frame. A tap hands
 * the channel to channelSelectAction. The open or closed state is Compose state held on the
 * element itself rather than in the composition.
 */
package wps.player.elements.menus

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import wps.player.R
import wps.player.models.Channel
import wps.player.models.PlayerElement
import wps.player.theme.black
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.noRippleClickable

/**
 * The live channel picker: a list of channels, the selected one framed, that scrolls within the
 * height of channelListModifier. An expandable menu shows only its toggle icon until opened;
 * otherwise the list is always shown.
 */
class DefaultChannelSelectionMenu : PlayerElement() {
    /**
     * Applied to the outer column; channelListModifier sizes the list itself.
     */
    override var modifier: Modifier = Modifier.fillMaxWidth()

    var channelListModifier: Modifier = Modifier.fillMaxWidth()

    /**
     * Drawn behind the list only, at 60% opacity.
     */
    var backgroundColor: Color = black.copy(alpha = 0.6f)

    var iconColor: Color = white

    var selectedColor: Color = red

    /**
     * How far the channel row is moved down from its place.
     */
    var yTranslation: Dp = 0.dp

    var isExpandable: Boolean = true

    /**
     * Stored on the element, not in remember, so the open or closed choice outlives recompositions
     * and even the menu being hidden. It starts closed.
     */
    private val isExpanded = mutableStateOf(false)

    /**
     * False by default, which draws nothing.
     */
    var showSource: () -> Boolean = { false }

    /**
     * Compared by equality with each channel's id to decide which item gets the frame.
     */
    var selectedChannelSource: () -> String? = { null }

    var channelListSource: () -> List<Channel> = { emptyList() }

    /**
     * Null leaves taps on a channel without effect.
     */
    var channelSelectAction: ((Channel) -> Unit)? = null

    /**
     * Draws one channel; the second argument tells whether it is the one playing.
     */
    var channelItemContent: @Composable (Channel, Boolean) -> Unit = { channel, isSelected ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(BorderStroke(if (isSelected) 2.dp else 0.dp, if (isSelected) selectedColor else Color.Transparent), RoundedCornerShape(8.dp))
                .padding(8.dp)
                .noRippleClickable { channelSelectAction?.invoke(channel) },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A channel without a logo passes a null model to GlideImage.
            GlideImage(
                model = channel.logo?.full,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp))
            )
            Text(text = channel.title ?: "", color = iconColor)
        }
    }

    override var content: @Composable () -> Unit = {
        if (showSource()) {
            Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                if (isExpandable) {
                    // Each tap flips isExpanded, which swaps the icon and shows or hides the list
                    // below.
                    Image(
                        painter = painterResource(if (isExpanded.value) R.drawable.ic_wps_collapse else R.drawable.ic_wps_expand),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(iconColor),
                        modifier = Modifier
                            .padding(8.dp)
                            .noRippleClickable { isExpanded.value = !isExpanded.value }
                    )
                }
                // With isExpandable false the list is always shown and no toggle is drawn.
                if (!isExpandable || isExpanded.value) {
                    val selectedChannelId = selectedChannelSource()
                    // remember is keyed on the source's result. The cached list is kept while each
                    // call returns an equal list and replaced when it differs, which calls the
                    // source twice on a change. Example: a source that returns a new but equal
                    // list of the same three channels keeps the cached one.
                    val channels = remember(channelListSource()) { channelListSource() }
                    // offset comes before background, so the backdrop moves down with the list by
                    // yTranslation.
                    LazyColumn(
                        modifier = channelListModifier
                            .offset(y = yTranslation)
                            .background(backgroundColor),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // An item is framed when its id equals the selected id read on this
                        // composition.
                        items(channels) { channel -> channelItemContent(channel, channel.id == selectedChannelId) }
                    }
                }
            }
        }
    }

    /**
     * Leaves isExpanded untouched, so switching back to expandable shows the last open or closed
     * state.
     */
    fun setIsExpandable(isExpandable: Boolean) = apply { this.isExpandable = isExpandable }

    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    /**
     * Replacing content also replaces the showSource check and the toggle, since both live in the
     * default lambda.
     */
    override fun setContent(content: @Composable () -> Unit) = apply { this.content = content }
}
