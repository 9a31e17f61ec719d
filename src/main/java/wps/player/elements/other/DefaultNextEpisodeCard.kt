/*
 * Draws a countdown card that offers the next episode: a heading row with the remaining seconds,
 * then a 16:9 thumbnail with a close button and the episode title, season and duration laid over
 * it. The card's data is pulled from caller-supplied lambdas (visibility, video, seconds, season),
 * and the two heading strings live in MutableState fields that setters write into. render shows
 * the card only while showSource returns true, and the default content draws anything only when
 * itemSource yields a video. Every setter assigns one field and returns the same instance, so
 * calls can be chained in any order before rendering.
 */
package wps.player.elements.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.bumptech.glide.integration.compose.RequestState

import wps.player.R
import wps.player.models.PlayerElement
import wps.player.models.Season
import wps.player.models.Video
import wps.player.theme.defaultFontFamily
import wps.player.utils.noRippleClickable
import wps.player.utils.shimmerBrush

/**
 * Tapping the thumbnail runs action and the close button runs cancelAction; both are optional and
 * do nothing while null.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class DefaultNextEpisodeCard : PlayerElement() {
    /**
     * Padding comes before width, so the card's content is 240dp wide inside 30dp side margins,
     * about 300dp in all; with this width the thumbnail comes out at 240 by 135dp.
     */
    override var modifier: Modifier = Modifier.padding(horizontal = 30.dp, vertical = 45.dp).width(240.dp)
    /**
     * Within this class it is read only once, when nextEpisodeTextStyle is built at construction,
     * so changing it later leaves that style's color as it was.
     */
    var primaryColor: Color = Color.White
    /**
     * Read live by the shimmer placeholders on each composition, but copied only once into
     * secondsTextStyle at construction.
     */
    var secondaryColor: Color = Color(0xFFB1B1B1)
    var dropShadowColor: Color = Color(0x7F000000)
        private set
    /**
     * Drawn over the thumbnail from top to bottom; with these defaults the middle is fully
     * transparent and the bottom, behind the title text, is the darkest.
     */
    var gradientColors: List<Color> = listOf(
        Color(0x99000000),
        Color(0x00000000),
        Color(0xE6000000)
    )
        private set
    /**
     * Built from primaryColor and dropShadowColor as they stand at construction; to change its
     * look afterwards, pass a whole new style through setNextEpisodeTextStyle.
     */
    var nextEpisodeTextStyle: TextStyle = TextStyle(
        color = primaryColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = defaultFontFamily,
        shadow = Shadow(dropShadowColor, Offset(1f, 1f), 6f),
    )
        private set
    var secondsTextStyle: TextStyle = TextStyle(
        color = secondaryColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = defaultFontFamily,
        shadow = Shadow(dropShadowColor, Offset(1f, 1f), 6f),
    )
        private set

    var episodeTitleTextStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
        shadow = Shadow(Color.Black, Offset(1f, 1f), 2f),
    )
        private set
    var seasonTitleTextStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily,
        shadow = Shadow(Color.Black, Offset(1f, 1f), 2f),
    )
        private set
    var durationTextStyle: TextStyle = TextStyle(
        color = Color(0xFF9797A4),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )
        private set
    var backIcon: Int = R.drawable.ic_wps_close
    /**
     * Null hides the separator between season title and duration entirely.
     */
    var separatorIcon: Int? = R.drawable.ic_wps_separator

    /**
     * Called during composition, so any Compose state it reads makes the card recompose when that
     * state changes; the default keeps the card hidden.
     */
    var showSource: () -> Boolean = { false }
    var itemSource: () -> Video? = { null }
    /**
     * Its value replaces "{n}" in the seconds text, so with the default the heading shows 0.
     */
    var secondsSource: () -> Long = { 0 }
    var seasonTitleSource: () -> Season? = { null }
    /**
     * Kept as MutableState so that the setters below can change the heading after the card is
     * shown and trigger recomposition; its setter only accepts non-null text, so it cannot be
     * cleared back to null that way.
     */
    var nextEpisodeTextSource: MutableState<String?> = mutableStateOf(null)
        private set
    var secondsTextSource: MutableState<String?> = mutableStateOf(null)
        private set
    /**
     * The remember calls are keyed on each source's current result, so a changed video, seconds
     * count or season replaces the remembered value on the next composition. With no video nothing
     * is drawn, even if render decided to show the card.
     */
    override var content: @Composable () -> Unit = {
        val nextEpisodeText by remember { nextEpisodeTextSource }
        val secondsText by remember { secondsTextSource }
        val video = remember(itemSource()) { itemSource() }
        val seconds = remember(secondsSource()) { secondsSource() }
        val season = remember(seasonTitleSource()) { seasonTitleSource() }
        if(video != null){
            // holds next episode text and seconds
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ){
                // Centered over the thumbnail, although the rest of the column is aligned to the
                // start.
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Null heading text is shown as an empty string rather than hiding the Text.
                    Text(
                        text = nextEpisodeText?: "",
                        style = nextEpisodeTextStyle
                    )
                    // "{n}" in the seconds text is replaced by the remaining seconds
                    Text(
                        text = secondsText?.replace("{n}",seconds.toString())?: "",
                        style = secondsTextStyle
                    )
                }
                // holds thumbnail card
                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .aspectRatio(16f / 9f)
                        .clip(RoundedCornerShape(6.dp))
                        .noRippleClickable { action?.invoke() },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Loads video.image asynchronously and recomposes the block below as the
                    // request state changes.
                    GlideSubcomposition(
                        model = video.image,
                        modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                    ) {
                        // Loading and failure both show the same shimmer placeholder, tinted from
                        // secondaryColor, so a failed image never leaves an empty hole.
                        when (state) {
                            is RequestState.Success -> {
                                Image(
                                    painter = painter,
                                    contentDescription = null,
                                )
                            }
                            is RequestState.Loading -> {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(
                                            brush = shimmerBrush(color = secondaryColor),
                                        )
                                )
                            }
                            is RequestState.Failure -> {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(
                                            brush = shimmerBrush(color = secondaryColor),
                                        )
                                )
                            }
                        }
                    }
                    // Box children draw in declaration order, so this gradient covers the image
                    // while the close button and text declared after it stay on top.
                    Box(
                        modifier = Modifier.fillMaxSize()
                            .background(
                                brush = Brush.verticalGradient(gradientColors)
                            )
                    )
                    // Sits inside the clickable thumbnail but calls cancelAction, not action.
                    IconButton(
                        onClick = { cancelAction?.invoke() },
                        modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(30.dp)
                    ) {
                        Icon(
                            painter = painterResource(backIcon),
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                    // holds name of next episode, season, duration
                    Column(
                        modifier = Modifier.align(Alignment.BottomStart).padding(horizontal = 18.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Limited to one line with an ellipsis so a long title cannot push the
                        // season and duration out of the card.
                        Text(
                            text = video.title ?: "",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = episodeTitleTextStyle
                        )

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null season or title leaves an empty Text, which still takes its
                            // place in the row.
                            Text(
                                text = season?.title ?: "",
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = seasonTitleTextStyle
                            )
                            // The separator appears only when an icon is set and the season has a
                            // title, so a missing season never leaves a stray separator.
                            separatorIcon?.let { icon ->
                                if (season?.title != null) {
                                    Image(
                                        painter = painterResource(icon),
                                        contentDescription = "",
                                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp)
                                    )
                                }
                            }
                        }
                        // Shown as given; a null duration becomes an empty line.
                        Text(
                            text = video.duration ?: "",
                            style = durationTextStyle
                        )
                    }
                }
            }

        }
    }

    /**
     * Wraps content, whether the default above or one set with setContent, in a focusable Box that
     * uses the configurable modifier.
     */
    @Composable
    public override fun render() {
        // Keyed on the source's result, so a change in visibility is picked up whenever this
        // function recomposes.
        val showCard = remember(showSource()) {showSource()}
        if(showCard) {
            Box(
                modifier = modifier.focusable(),
                contentAlignment = Alignment.Center
            ) {
                content()
            }
        }
    }

    /**
     * Replaces the whole default modifier, including its padding and 240dp width.
     */
    override fun setModifier(modifier: Modifier): DefaultNextEpisodeCard {
        this.modifier = modifier
        return this
    }

    /**
     * Does not rebuild nextEpisodeTextStyle, which already holds the earlier color.
     */
    fun setPrimaryColor(primaryColor: Color): DefaultNextEpisodeCard {
        this.primaryColor = primaryColor
        return this
    }

    /**
     * Affects the shimmer placeholders on the next composition but not secondsTextStyle, which was
     * built at construction.
     */
    fun setSecondaryColor(secondaryColor: Color): DefaultNextEpisodeCard {
        this.secondaryColor = secondaryColor
        return this
    }

    /**
     * Does not rebuild the two heading styles, whose shadows were made from the earlier value.
     */
    fun setDropShadowColor(dropShadowColor: Color): DefaultNextEpisodeCard {
        this.dropShadowColor = dropShadowColor
        return this
    }

    /**
     * The list is passed straight to Brush.verticalGradient as its color stops, spaced evenly from
     * top to bottom.
     */
    fun setGradientColors(gradientColors: List<Color>): DefaultNextEpisodeCard {
        this.gradientColors = gradientColors
        return this
    }

    fun setNextEpisodeTextStyle(nextEpisodeTextStyle: TextStyle): DefaultNextEpisodeCard {
        this.nextEpisodeTextStyle = nextEpisodeTextStyle
        return this
    }

    fun setSecondsTextStyle(secondsTextStyle: TextStyle): DefaultNextEpisodeCard {
        this.secondsTextStyle = secondsTextStyle
        return this
    }

    fun setEpisodeTitleTextStyle(episodeTitleTextStyle: TextStyle): DefaultNextEpisodeCard {
        this.episodeTitleTextStyle = episodeTitleTextStyle
        return this
    }

    fun setSeasonTitleTextStyle(seasonTitleTextStyle: TextStyle): DefaultNextEpisodeCard {
        this.seasonTitleTextStyle = seasonTitleTextStyle
        return this
    }

    fun setDurationTextStyle(durationTextStyle: TextStyle): DefaultNextEpisodeCard {
        this.durationTextStyle = durationTextStyle
        return this
    }

    fun setBackIcon(icon: Int): DefaultNextEpisodeCard {
        this.backIcon = icon
        return this
    }

    fun setSeparatorIcon(icon: Int?): DefaultNextEpisodeCard {
        this.separatorIcon = icon
        return this
    }

    fun setShowSource(showSource: () -> Boolean): DefaultNextEpisodeCard {
        this.showSource = showSource
        return this
    }

    fun setItemSource(itemSource: () -> Video?): DefaultNextEpisodeCard {
        this.itemSource = itemSource
        return this
    }

    fun setSecondsSource(secondsSource: () -> Long): DefaultNextEpisodeCard {
        this.secondsSource = secondsSource
        return this
    }

    /**
     * Writes into the existing MutableState instead of swapping it, so the remembered state in
     * content sees the new text.
     */
    fun setNextEpisodeTextSource(nextEpisodeTextSource: String): DefaultNextEpisodeCard {
        this.nextEpisodeTextSource.value = nextEpisodeTextSource
        return this
    }

    /**
     * The text may hold "{n}", which is replaced by the current seconds value each time the card
     * is drawn.
     */
    fun setSecondsTextSource(secondsTextSource: String): DefaultNextEpisodeCard {
        this.secondsTextSource.value = secondsTextSource
        return this
    }

    /**
     * The season's title fills the second overlay line and decides whether the separator is shown.
     */
    fun setSeasonSource(seasonTitleSource: () -> Season?): DefaultNextEpisodeCard {
        this.seasonTitleSource = seasonTitleSource
        return this
    }

    /**
     * A replacement content is still shown only while showSource returns true, but the item,
     * seconds and season sources, the heading states and both actions are used only by the default
     * content.
     */
    public override fun setContent(content: @Composable () -> Unit): DefaultNextEpisodeCard {
        this.content = content
        return this
    }

    /**
     * Invoked when the thumbnail is tapped, with no ripple; stays null, and the tap does nothing,
     * until setAction is called.
     */
    var action : (() -> Unit)? = null
    public fun setAction(action: () -> Unit): DefaultNextEpisodeCard {
        this.action = action
        return this
    }

    /**
     * Invoked by the close button on the thumbnail; the card itself does not hide, so any hiding
     * has to come through showSource.
     */
    var cancelAction : (() -> Unit)? = null
    public fun setCancelAction(action: () -> Unit): DefaultNextEpisodeCard {
        this.cancelAction = action
        return this
    }

}
