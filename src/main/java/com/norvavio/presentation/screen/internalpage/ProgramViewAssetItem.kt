/*
 * Shows one lazy grid cell for a VOD asset and turns its callback into a request to navigate to
 * the broadcaster screen. The owner supplies the asset and the navigation sink, and invoke must
 * run inside a LazyGridItemScope.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.entity.navigation.BroadcasterNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.internalpage.components.AssetInfoView

internal class ProgramViewAssetItem(
    private val assetData: VODAsset,
    private val onNavigate: (ViewEvents) -> Unit,
) {
    @Composable
    fun LazyGridItemScope.invoke() {
        AssetInfoView(assetData) {
            // When the callback passes null, no event is sent and the screen stays where it is.
            it?.let {
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        NavigationRoutes.Broadcaster.screenRout,
                        bundleOf(Pair("BroadcasterNav", BroadcasterNav(it))),
                    ),
                )
            }
        }
    }
}
