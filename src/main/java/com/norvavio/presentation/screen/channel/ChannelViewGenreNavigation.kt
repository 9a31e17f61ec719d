/*
 * Builds the navigation for a tapped genre tile: invoking it sends a NavigateWithArgs event to the
 * Category route with an ExploreNav argument under the key "ExploreNav".
 */
package com.norvavio.presentation.screen.channel

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

class ChannelViewGenreNavigation(
    private val onNavigate: (ViewEvents) -> Unit,
    private val genre: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceGenre,
    private val channelId: String,
) : () -> Unit {
    override fun invoke() {
        // genreId and title come from the genre item, but channelId comes from the constructor, so
        // the argument keeps the channel the tile was shown in.
        onNavigate(
            ViewEvents.NavigateWithArgs(
                NavigationRoutes.Category.screenRout,
                bundleOf("ExploreNav" to ExploreNav(
                    genreId = genre.genreId,
                    title = genre.title,
                    channelId = channelId,
                )),
            ),
        )
    }
}
