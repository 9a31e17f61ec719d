/*
 * Shows an episode summary: a program logo beside the video's title and description. The data
 * comes from two lambdas, one for the video and one for the program, and the content composable
 * calls them each time it composes. The fluent setters replace the colors, sources, modifier or
 * content and return this instance so calls can be chained. The fields are plain properties, so a
 * change shows only when the content next composes.
 */
package wps.player.elements.other

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.GlideImage

import wps.player.models.PlayerElement
import wps.player.models.Program
import wps.player.models.Video
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.white

class DefaultEpisodeInfo : PlayerElement() {
    /**
     * This default is applied to the outer Row, so passing a new modifier to setModifier drops
     * both the 16dp padding and the full width.
     */
    override var modifier: Modifier = Modifier
        .padding(16.dp)
        .fillMaxWidth()
    var primaryColor: Color = white
    var secondaryColor: Color = gray
    /**
     * Both sources return null by default, which gives an empty title and description and a null
     * logo model.
     */
    var videoSource: () -> Video? = { null }
    var programSource: () -> Program? = { null }
    override var content: @Composable () -> Unit = {
        val video = videoSource()
        val vs = remember(video) {
            videoSource()
        }
        val program = programSource()
        val ps = remember(program) {
            programSource()
        }
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The model is null when there is no program. The logo is cropped to a 57dp square
            // with 8dp rounded corners.
            GlideImage(
                model = ps?.logo,
                contentDescription = "",
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(57.dp),
                contentScale = ContentScale.Crop,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The title is kept to one ellipsized line and falls back to an empty string when
                // there is no video.
                Text(
                    vs?.title ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = primaryColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = defaultFontFamily
                    )
                )
                // The description is limited to three lines, in the smaller secondary-colored
                // style.
                Text(
                    vs?.description ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = TextStyle(
                        color = secondaryColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = defaultFontFamily
                    )
                )
            }
        }
    }

    override fun setModifier(modifier: Modifier): DefaultEpisodeInfo {
        this.modifier = modifier
        return this
    }

    fun setPrimaryColor(primaryColor: Color): DefaultEpisodeInfo {
        this.primaryColor = primaryColor
        return this
    }

    fun setSecondaryColor(secondaryColor: Color): DefaultEpisodeInfo {
        this.secondaryColor = secondaryColor
        return this
    }

    fun setVideoSource(videoSource: () -> Video?): DefaultEpisodeInfo {
        this.videoSource = videoSource
        return this
    }

    fun setProgramSource(programSource: () -> Program?): DefaultEpisodeInfo {
        this.programSource = programSource
        return this
    }

    /**
     * A replacement content discards this default layout, so the colors and sources matter only if
     * the new lambda reads them.
     */
    override fun setContent(content: @Composable () -> Unit): DefaultEpisodeInfo {
        this.content = content
        return this
    }
}
