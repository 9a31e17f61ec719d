/*
 * Displays a channel's full-size logo through Glide, clipped to a rounded 236dp square by default.
 * The channel comes from a lambda that content calls each time it composes.
 */
package wps.player.elements.other

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import wps.player.models.Channel
import wps.player.models.PlayerElement

class DefaultChannelInfo : PlayerElement() {

    override var modifier: Modifier = Modifier
        .clip(RoundedCornerShape(15.dp))
        .size(236.dp)

    var channelSource: () -> Channel? = { null }

    override var content: @Composable () -> Unit = {
        val channel = channelSource()
        val logo = remember(channel) { channelSource() }
        GlideImage(
            model = logo?.logo?.full,
            contentDescription = "",
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    }

    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }
    /**
     * Until this is called, the source returns null and no logo URL is available.
     */
    fun setChannelSource(channelSource: () -> Channel?) = apply { this.channelSource = channelSource }
    override fun setContent(content: @Composable () -> Unit) = apply { this.content = content }
}
