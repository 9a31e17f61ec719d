package com.norvavio.presentation.screen.home

import android.content.Context
import android.widget.Toast
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

/**
 * Opens the category page of an explore slider's genre tile.
 */
class SliderGenreClick(
    private val onNavigate: (ViewEvents) -> Unit,
    private val item: ItemSourceExplore.ItemSourceGenre,
) : () -> Unit {
    override fun invoke() = onNavigate(
        ViewEvents.NavigateWithArgs(
            NavigationRoutes.Category.screenRout,
            bundleOf("ExploreNav" to ExploreNav(genreId = item.genreId, title = item.title))
        )
    )
}

/**
 * A section tile has no page of its own: it tells the user so, as the explore and podcast pages do.
 */
class SliderSectionClick(private val context: Context) : () -> Unit {
    override fun invoke() = Toast.makeText(context, "Section is not implemented", Toast.LENGTH_SHORT).show()
}

/**
 * Opens the channel page of an explore slider's channel tile.
 */
class SliderChannelClick(
    private val onNavigate: (ViewEvents) -> Unit,
    private val item: ItemSourceExplore.ItemSourceChannel,
) : () -> Unit {
    override fun invoke() = onNavigate(
        ViewEvents.NavigateWithArgs(
            NavigationRoutes.Channel.screenRout,
            bundleOf("ChannelNav" to ChannelNav(title = item.title, channelId = item.channelId))
        )
    )
}
