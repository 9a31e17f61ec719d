package wps.player.elements.other

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.R
import wps.player.elements.buttons.DefaultBackButton
import wps.player.elements.buttons.DefaultNextButton
import wps.player.elements.buttons.DefaultPlayButton
import wps.player.elements.buttons.DefaultReplayButton
import wps.player.elements.texts.DefaultChannelTitleText
import wps.player.elements.texts.DefaultEpisodeTitleText
import wps.player.models.Channel
import wps.player.models.PlayerElement
import wps.player.models.Program
import wps.player.models.Video
import wps.player.theme.blue
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.green
import wps.player.theme.lightGray
import wps.player.theme.white

class DefaultMiniPlayer : PlayerElement() {

    /**
     * Must stay declared above the modifier and timer bar, because their initializers read it and
     * properties initialize top to bottom.
     */
    public var backgroundColor: Color = white

    /**
     * Replacing this through setModifier drops the 60 dp height, the background and the end
     * padding together.
     */
    override var modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(60.dp)
        .background(backgroundColor)
        .padding(end = 16.dp)

    public var imageModifier: Modifier = Modifier
        .padding(start = 16.dp, end = 10.dp)
        .clip(RoundedCornerShape(7.dp))
        .size(37.dp)

    /**
     * The color fields must stay above the timer bar, texts and buttons, whose initializers read
     * them at construction.
     */
    public var primaryColor: Color = white

    public var secondaryColor: Color = blue

    public var tertiaryColor: Color = green

    public var buttonAlternativeColor: Color = lightGray
        private set

    /**
     * This is observable state, so writing it recomposes the content and runs the expand or shrink
     * animation.
     */
    public val showSource: MutableState<Boolean> = mutableStateOf(false)

    public var videoSource: () -> Video? = { null }

    public var programSource: () -> Program? = { null }

    public var channelSource: () -> Channel? = { null }

    /**
     * The 3 dp bar draws no scrubber; only its played and buffered spans are visible.
     */
    public var timerBar: DefaultTimeBar = DefaultTimeBar()
        .setModifier(
            Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(backgroundColor),
        ).setScrubberColor(Color.Transparent)
        .setPrimaryColor(tertiaryColor)
        .setBufferedColor(gray.copy(alpha = .4f))
        private set

    public var episodeTitleText: DefaultEpisodeTitleText = DefaultEpisodeTitleText()
        .setTextStyle(
            TextStyle(
                color = secondaryColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = defaultFontFamily,
            ),
        ).setMaxLines(2)
        private set

    public var channelTitleText: DefaultChannelTitleText = DefaultChannelTitleText().setTextStyle(
        TextStyle(
            color = secondaryColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = defaultFontFamily,
        ),
    )
        private set

    public var nextButton: DefaultNextButton = DefaultNextButton()
        .setModifier(
            Modifier
                .clip(CircleShape)
                .size(40.dp)
                .background(buttonAlternativeColor),
        )
        .setIcon(R.drawable.ic_wps_mini_next)
        .setColorFilter(ColorFilter.tint(tertiaryColor))

    public var replayButton: DefaultReplayButton? = null
        private set

    public var playButton: DefaultPlayButton = DefaultPlayButton()
        .setModifier(
            Modifier
                .clip(CircleShape)
                .size(40.dp)
                .background(tertiaryColor),
        )
        .setPlayIcon(R.drawable.ic_wps_mini_play)
        .setPauseIcon(R.drawable.ic_wps_mini_pause)
        .setColorFilter(ColorFilter.tint(primaryColor))

    public var closeButton: DefaultBackButton = DefaultBackButton()
        .setModifier(Modifier.size(40.dp))
        .setIcon(R.drawable.ic_wps_close)
        .setColorFilter(ColorFilter.tint(tertiaryColor))
        private set

    public var action: ((id: String) -> Unit)? = null

    /**
     * The default layout is the timer bar above a row holding the titles, play, next and close.
     */
    override var content: @Composable () -> Unit = {
        val visible by remember(showSource) { showSource }
        val video = remember(videoSource()) { videoSource() }
        val program = remember(programSource()) { programSource() }
        val channel = remember(channelSource()) { channelSource() }
        AnimatedVisibility(
            visible = visible,
            enter = expandVertically(animationSpec = tween(durationMillis = 120)),
            exit = shrinkVertically(animationSpec = tween(durationMillis = 120)),
        ) {
            Column {
                timerBar.content()
                Row(
                    modifier = modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1f lets the titles take whatever width the three buttons leave.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(onClick = ContentClickAction(this@DefaultMiniPlayer, channel, video)),
                    ) {
                        episodeTitleText.content()
                        channelTitleText.content()
                    }
                    playButton.content()
                    nextButton.content()
                    closeButton.content()
                }
            }
        }
    }

    /**
     * Sets the modifier of the mini player.
     * This modifier will be applied to the mini player.
     */
    override fun setModifier(modifier: Modifier): DefaultMiniPlayer {
        // The modifier is read when the content composes, so a replacement applies on the next
        // composition.
        return this@DefaultMiniPlayer.apply { this.modifier = modifier }
    }

    /**
     * Sets the modifier of the image.
     * This modifier will be applied to the image.
     */
    public fun setImageModifier(imageModifier: Modifier): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply { this.imageModifier = imageModifier }
    }

    /**
     * Sets the background color of the mini player.
     */
    public fun setBackgroundColor(backgroundColor: Color): DefaultMiniPlayer {
        // This stores the color only; the row modifier and timer bar were built with the value
        // held at construction.
        return this@DefaultMiniPlayer.apply { this.backgroundColor = backgroundColor }
    }

    /**
     * Sets the primary color of the mini player.
     * This color will be applied to the elements 'play/pause' of the mini player.
     *
     * @param primaryColor Color.
     */
    public fun setPrimaryColor(primaryColor: Color): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply {
            this.primaryColor = primaryColor
            // Only the icon tint changes; the play button's circle keeps its background.
            playButton.setColorFilter(ColorFilter.tint(color = primaryColor))
        }
    }

    /**
     * Sets the secondary color of the mini player.
     * This color will be applied to the elements 'episode title/channel title' of the mini player.
     *
     * @param secondaryColor Color.
     */
    public fun setSecondaryColor(secondaryColor: Color): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply {
            this.secondaryColor = secondaryColor
            // Copying the current style keeps size, weight, family and line settings and swaps
            // only the color.
            episodeTitleText.setTextStyle(episodeTitleText.textStyle.copy(color = secondaryColor))
            channelTitleText.setTextStyle(channelTitleText.textStyle.copy(color = secondaryColor))
        }
    }

    /**
     * Sets the tertiary color of the mini player.
     * This color will be applied to the elements "timer bar/next/play background/close" of the mini player.
     *
     * @param tertiaryColor Color.
     */
    public fun setTertiaryColor(tertiaryColor: Color): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply {
            this.tertiaryColor = tertiaryColor
            timerBar.setPrimaryColor(tertiaryColor)
            nextButton.setColorFilter(ColorFilter.tint(tertiaryColor))
            // The background is appended to the existing chain after clip and size, so it stays
            // circular and the newest color draws over the earlier ones.
            playButton.setModifier(playButton.modifier.background(color = tertiaryColor))
            closeButton.setColorFilter(ColorFilter.tint(tertiaryColor))
        }
    }

    /**
     * Sets the button alternative color of the mini player.
     *
     * @param buttonAlternativeColor Color.
     */
    public fun setButtonAlternativeColor(buttonAlternativeColor: Color): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply {
            // This stores the color only; the next button's background was set at construction.
            this.buttonAlternativeColor = buttonAlternativeColor
        }
    }

    /**
     * Sets the visibility of the mini player.
     *
     * @param showSource whether the mini player should be shown.
     */
    public fun setShowSource(showSource: Boolean): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply { this.showSource.value = showSource }
    }

    /**
     * Sets the source of the video.
     * This function will be invoked to set the video of the mini player.
     *
     * @param videoSource function to invoke and generate a video
     */
    public fun setVideoSource(videoSource: () -> Video?): DefaultMiniPlayer {
        // The function is called during composition, each time the content recomposes.
        return this@DefaultMiniPlayer.apply { this.videoSource = videoSource }
    }

    /**
     * Sets the source of the program.
     * This function will be invoked to set the program of the mini player.
     *
     * @param programSource function to invoke and generate a program
     */
    public fun setProgramSource(programSource: () -> Program?): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply { this.programSource = programSource }
    }

    /**
     * Sets the source of the channel.
     * This function will be invoked to set the channel of the mini player.
     *
     * @param channelSource function to invoke and generate a channel
     */
    public fun setChannelSource(channelSource: () -> Channel?): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply { this.channelSource = channelSource }
    }

    /**
     * Sets the timer bar of the content.
     * This object provides the ui to show the timer bar of the mini player.
     */
    public fun setTimerBar(timerBar: DefaultTimeBar): DefaultMiniPlayer {
        // Colors applied earlier by the color setters went to the replaced bar; later color calls
        // reach this one.
        return this@DefaultMiniPlayer.apply { this.timerBar = timerBar }
    }

    /**
     * Sets the episode title text.
     * This object provides the ui to show the information of the mini player.
     */
    public fun setEpisodeTitleText(episodeTitleText: DefaultEpisodeTitleText): DefaultMiniPlayer {
        // Colors applied earlier by setSecondaryColor went to the replaced text; later calls reach
        // this one.
        return this@DefaultMiniPlayer.apply { this.episodeTitleText = episodeTitleText }
    }

    /**
     * Sets the channel title text.
     * This object provides the ui to show the information of the mini player.
     */
    public fun setChannelTitleText(channelTitleText: DefaultChannelTitleText): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply { this.channelTitleText = channelTitleText }
    }

    /**
     * Sets the next button.
     */
    public fun setNextButton(nextButton: DefaultNextButton): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply { this.nextButton = nextButton }
    }

    /**
     * Sets the button to start the player from zero.
     */
    public fun setReplayButton(replayButton: DefaultReplayButton): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply { this.replayButton = replayButton }
    }

    /**
     * Sets the play button.
     * This button is used to resume or pause the player.
     */
    public fun setPlayButton(playButton: DefaultPlayButton): DefaultMiniPlayer {
        // Earlier setPrimaryColor and setTertiaryColor calls styled the replaced button; only
        // later calls reach this one.
        return this@DefaultMiniPlayer.apply { this.playButton = playButton }
    }

    /**
     * Sets the close button.
     */
    public fun setCloseButton(closeButton: DefaultBackButton): DefaultMiniPlayer {
        return this@DefaultMiniPlayer.apply { this.closeButton = closeButton }
    }

    /**
     * Sets the action handler of the mini player.
     * This action will be performed when the user taps on the elements of the mini player.
     *
     * @param action with the id of the channel or, if there is none, of the video
     */
    public fun setAction(action: (id: String) -> Unit): DefaultMiniPlayer {
        // The handler is read when a tap happens, so setting it after the content is shown still
        // takes effect.
        return this@DefaultMiniPlayer.apply { this.action = action }
    }

    override fun setContent(content: @Composable () -> Unit): DefaultMiniPlayer {
        // Replacing the content discards the whole default layout, including the animation and
        // click handling.
        return this@DefaultMiniPlayer.apply { this.content = content }
    }
}
