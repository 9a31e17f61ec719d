/*
 * Draws the program header for an asset, passing the login flag and the chosen season, which may
 * be null, to ProgramHeaderView.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.vod.Season
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.navigation.ViewEvents

internal class ProgramHeaderItem(
    private val assetData: VODAsset,
    private val isUserLogin: Boolean,
    private val selectedSeason: Season?,
    private val addProgramToFavorite: () -> Unit,
    private val onNavigate: (ViewEvents) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Play opens the asset's last video through OpenPlayerFromAsset, and the favorite click is
        // passed on unchanged.
        ProgramHeaderView(
            asset = assetData,
            isUserLogin = isUserLogin,
            season = selectedSeason,
            onPlayClick = OpenPlayerFromAsset(onNavigate, assetData),
            onAddToFavoriteClick = addProgramToFavorite,
        )
    }
}
