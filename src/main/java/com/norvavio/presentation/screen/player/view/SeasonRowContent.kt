/*
 * Adds one lazy-list item per season, each drawn by the menu's seasonItemContent with the same
 * selectedSeasonId, so an empty list adds no items.
 */
package com.norvavio.presentation.screen.player.view

import androidx.compose.foundation.lazy.LazyListScope
import wps.player.elements.menus.DefaultEpisodeSelectionMenu
import wps.player.models.Season

internal class SeasonRowContent(
    private val list : List<Season>,
    private val menu: DefaultEpisodeSelectionMenu,
    private val selectedSeasonId: String,
) {

    operator fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(list.size) { index ->
            val season = list[index]
            menu.seasonItemContent(season, selectedSeasonId)
        }
    }
}
