/*
 * Draws one season entry of the episode selection menu as a clickable title, white when its id
 * matches the selected id and gray otherwise, with a short underline beneath it only in the
 * selected case. Layout and text styling come from the menu's seasonItemModifier and
 * seasonItemTextStyle. Clicks go to a SeasonItemClick built from the same menu and season.
 */
package com.norvavio.presentation.screen.player.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norvavio.presentation.theme.buttonColor
import wps.player.elements.menus.DefaultEpisodeSelectionMenu
import wps.player.models.Season
import wps.player.theme.gray
import wps.player.utils.noRippleClickable

internal class SeasonItemContent(
    private val menu: DefaultEpisodeSelectionMenu,
) {

    @Composable
    operator fun invoke(
        season : Season,
        selectedSeasonId : String?
    ) {
        Column(
            modifier = Modifier.padding(top = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The click handler is chained after menu.seasonItemModifier, so the menu's own sizing
            // and padding stay in place, and noRippleClickable gives no ripple feedback on press.
            Text(
                modifier = menu.seasonItemModifier
                    .noRippleClickable(
                        onClick = SeasonItemClick(menu,season)
                    ),
                text = season.title,
                color = if (season.id == selectedSeasonId) Color.White else gray,
                style = menu.seasonItemTextStyle,
                fontWeight = FontWeight.Normal,
            )

            // Underline marking the selected season
            if (season.id == selectedSeasonId) {
                // The 28 by 2 dp bar sits 2 dp below the title and is centered under it by the
                // Column's horizontal alignment.
                Spacer(
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .width(28.dp)
                        .height(2.dp)
                        .background(buttonColor)
                )
            }
        }

    }
}
