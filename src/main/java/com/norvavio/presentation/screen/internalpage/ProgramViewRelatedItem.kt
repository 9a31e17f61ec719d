/*
 * Shows one related asset in a lazy grid from shared paging items and, when tapped, navigates to
 * the program screen for that asset. The index i reads the paging items, which may return null for
 * a slot that has not loaded yet.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.block.getBlockItemType
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.presentation.custom_views.LandscapeImageItemView
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

internal class ProgramViewRelatedItem(
    private val relatedPagingData: LazyPagingItems<VODAsset>,
    private val onNavigate: (ViewEvents) -> Unit,
) {
    @Composable
    fun LazyGridItemScope.invoke(i: Int) {
        // When the slot is null or the asset has no square original image, the cell shows nothing;
        // for example, index 4 with no image stays empty.
        relatedPagingData[i]?.let { related ->
            related.allimages?.square?.orig?.let { it ->
                LandscapeImageItemView(it, i) {
                    // The click builds the program navigation argument from the asset's id and its
                    // type mapped through getBlockItemType.
                    onNavigate(
                        ViewEvents.NavigateWithArgs(
                            NavigationRoutes.ProgramView.screenRout,
                            bundleOf(
                                Pair(
                                    "ProgramNav",
                                    ProgramNav(related.assetId, getBlockItemType(related.type)),
                                ),
                            ),
                        ),
                    )
                }
            }
        }
    }
}
