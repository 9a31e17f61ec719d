/*
 * Builds a full-screen overlay that is composed only while showSource holds true. Every list,
 * selection and callback is read through the public fields, either when the menu is composed or
 * when an item is clicked. The season row and the episode row are separate composables joined in
 * content, so each can be replaced on its own. The episode row collects the paging flow and turns
 * each loaded item into a remembered DefaultEpisodeCard. Picking a season only calls
 * seasonSelectAction; the episode row changes only when new paging data is put into
 * episodeListSource.
 */
package wps.player.elements.menus

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.MutableStateFlow
import wps.player.R
import wps.player.elements.other.DefaultEpisodeCard
import wps.player.models.PlayerElement
import wps.player.models.Season
import wps.player.models.Video
import wps.player.theme.black
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.white
import wps.player.utils.noRippleClickable

/**
 * The season and episode picker: a row of seasons over a row of the selected season's episodes.
 * It shows while showSource holds true; back or the close icon call dismissAction.
 */
class DefaultEpisodeSelectionMenu : PlayerElement() {
    override var modifier: Modifier = Modifier.fillMaxSize()

    var background: Color = black.copy(alpha = 0.9f)

    var seasonItemModifier: Modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)

    var seasonItemTextStyle: TextStyle = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = defaultFontFamily
    )

    /**
     * Read through .value inside content, so setting it to true or false shows or hides the menu
     * on the next recomposition without any other call.
     */
    var showSource: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Called once per composition of the season row; an empty list draws an empty row, not a
     * placeholder.
     */
    var seasonListSource: () -> List<Season> = { emptyList() }

    /**
     * Compared with each Season.id; null, or an id that no season has, draws every season in gray.
     */
    var selectedSeasonSource: () -> String? = { null }

    var seasonSelectAction: ((Season) -> Unit)? = null

    var selectedEpisodeSource: () -> String? = { null }

    /**
     * Collected with collectAsLazyPagingItems; assigning new PagingData to its value replaces the
     * whole episode row.
     */
    var episodeListSource: MutableStateFlow<PagingData<Video>> = MutableStateFlow(PagingData.empty())

    var episodeSelectAction: ((Video) -> Unit)? = null

    /**
     * Called by both the back key and the close icon; while it is null, neither of them hides the
     * menu, which stays until showSource is set to false.
     */
    var dismissAction: (() -> Unit)? = null

    /**
     * Draws one season; the second argument is the id of the selected season.
     */
    var seasonItemContent: @Composable (Season, String?) -> Unit = { season, selectedSeasonId ->
        Text(
            text = season.title,
            modifier = seasonItemModifier.noRippleClickable { seasonSelectAction?.invoke(season) },
            style = seasonItemTextStyle.copy(color = if (season.id == selectedSeasonId) seasonItemTextStyle.color else gray)
        )
    }

    /**
     * The selected id is read once and shared by every item, so all items in one pass compare
     * against the same value.
     */
    var seasonListContent: @Composable () -> Unit = {
        val selectedSeasonId = selectedSeasonSource()
        LazyRow(modifier = Modifier.fillMaxWidth()) {
            items(seasonListSource()) { season -> seasonItemContent(season, selectedSeasonId) }
        }
    }

    /**
     * Draws one episode; the second argument tells whether it is the one playing.
     */
    var episodeItemContent: @Composable (Video, Boolean) -> Unit = { episode, isSelected ->
        val card = remember(episode, isSelected) {
            // The card is rebuilt only when the episode or its selected flag changes. Its select
            // action reads episodeSelectAction at click time, so an action assigned later still
            // takes effect.
            DefaultEpisodeCard()
                .setItemSource { episode }
                .setIsSelectedSource { isSelected }
                .setSelectAction { episodeSelectAction?.invoke(it) }
        }
        card.render()
    }

    var episodeListContent: @Composable () -> Unit = {
        val episodes = episodeListSource.collectAsLazyPagingItems()
        val selectedEpisodeId = selectedEpisodeSource()
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // itemCount includes pages not loaded yet. Indexing asks the paging library to load
            // around that position, and a null placeholder draws nothing, so the row fills in as
            // pages arrive.
            items(episodes.itemCount) { index ->
                episodes[index]?.let { episode -> episodeItemContent(episode, episode.id == selectedEpisodeId) }
            }
        }
    }

    override var content: @Composable () -> Unit = {
        if (showSource.value) {
            // Registered only while the menu is shown, so back is handled elsewhere once it is
            // hidden.
            BackHandler { dismissAction?.invoke() }
            // The empty click handler on the backdrop takes taps that miss the rows and the icon,
            // so they do nothing.
            Box(modifier = modifier.background(background).noRippleClickable {}) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    seasonListContent()
                    episodeListContent()
                }
                // Drawn after the Column so it sits above the rows in the top right corner.
                Image(
                    painter = painterResource(R.drawable.ic_wps_close),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp)
                        .noRippleClickable { dismissAction?.invoke() }
                )
            }
        }
    }

    /**
     * Both setters return this, so configuration can be chained.
     */
    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    override fun setContent(content: @Composable () -> Unit) = apply { this.content = content }
}
