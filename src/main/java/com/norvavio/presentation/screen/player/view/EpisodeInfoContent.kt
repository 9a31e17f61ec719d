/*
 * Renders an episode header: a rounded, cropped 57dp thumbnail beside a column with a one-line
 * bold title and a description of up to three lines. The class is itself a composable lambda, so
 * an instance fills any @Composable () -> Unit slot. Both sources are read during composition, and
 * each image or text falls back from one source to the other, or to an empty string, when a value
 * is null.
 */
package com.norvavio.presentation.screen.player.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import wps.player.elements.other.DefaultEpisodeInfo
import wps.player.theme.defaultFontFamily

@OptIn(ExperimentalGlideComposeApi::class)
internal class EpisodeInfoContent(private val episodeInfo: DefaultEpisodeInfo) : @Composable () -> Unit {

    /**
     * Reads the video and program sources on each recomposition, while styling and colors come
     * from episodeInfo.
     */
    @Composable
    override fun invoke() {
        // The source is invoked to build the key, and the block runs again only when the key stops
        // being equal to the previous one.
        val video = remember(episodeInfo.videoSource.invoke()) {
            episodeInfo.videoSource.invoke()
        }
        // Same keyed caching as the video, applied to the program source.
        val program = remember(episodeInfo.programSource.invoke()) {
            episodeInfo.programSource.invoke()
        }
        Row(
            modifier = episodeInfo.modifier,
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Prefer the program's square artwork, fall back to the video image
            GlideImage(
                model = program?.images?.square?.fullHd ?: video?.image,
                contentDescription = "",
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(57.dp),
                contentScale = ContentScale.Crop
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // With no program the title is an empty string, and a long title is cut to one
                // line with an ellipsis.
                Text(
                    text = program?.title ?: "",
                    style = TextStyle(
                        color = episodeInfo.primaryColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = defaultFontFamily,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Video description if present, otherwise the program's
                Text(
                    text = if (!video?.description.isNullOrEmpty()) {
                        video?.description ?: ""
                    } else {
                        // Reached when the video is null or its description is null or empty, so a
                        // video with description "" shows the program's text; with no program
                        // either, the line is empty.
                        program?.description ?: ""
                    },
                    style = TextStyle(
                        color = episodeInfo.secondaryColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = defaultFontFamily
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }
    }

}
