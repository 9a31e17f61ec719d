/*
 * Shows paged genre blocks in a two-column grid and turns taps and screen events into navigation
 * requests. When the composable enters composition it calls onAppear once, then collects the
 * events flow in the same effect. A NotFound event navigates to the not-found route, and a Load
 * event updates a local loading flag. Each cell reads its block from the paging items and opens
 * the program view for that block.
 */
package com.norvavio.presentation.screen.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.paging.compose.LazyPagingItems
import com.norvavio.domain.entity.block.GenreAssetBlock
import com.norvavio.domain.entity.block.getBlockItemType
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.programs.components.ProgramItemView
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import kotlinx.coroutines.flow.Flow

@Composable
internal fun CategoryView(
  modifier: Modifier = Modifier,
  assetsBlocks: LazyPagingItems<GenreAssetBlock>,
  events: Flow<ScreenEvent>,
  onNavigate: (ViewEvents) -> Unit,
  onAppear: () -> Unit,
) {
  val context = LocalContext.current
  var isLoading by remember { mutableStateOf(false) }

  // The key is Unit, so the effect starts once each time the composable enters composition.
  // onAppear runs before collection begins, and collect keeps suspending while the composable
  // stays, so later events keep arriving.
  LaunchedEffect(Unit) {
    onAppear()
    events.collect {
      if (it == ScreenEvent.NotFound) {
        onNavigate(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
      } else if (it is ScreenEvent.Load) {
        isLoading = it.isLoading
      }
    }
  }

  Box(modifier = modifier.fillMaxSize()) {
    LazyVerticalGrid(
      GridCells.Fixed(2),
      modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 16.sdp, vertical = 0.dp)
        .padding(start = 0.dp, top = 32.sdp, end = 0.dp, bottom = 16.sdp),
      verticalArrangement = Arrangement.spacedBy(32.sdp),
      horizontalArrangement = Arrangement.spacedBy(8.sdp),
    ) {
      // Indexing assetsBlocks by position lets paging load more pages as cells scroll into view. A
      // position whose item is not loaded yet returns null, so the cell shows nothing.
      items(assetsBlocks.itemCount) { item ->
        val block = assetsBlocks[item]
        if (block != null) {
          val title = block.title ?: ""
          // Prefers the fullhd square image and falls back to orig. If images or square is null,
          // imageUrl is null.
          val imageUrl = block.images?.square?.fullhd ?: block.images?.square?.orig
          // A tap passes a ProgramNav with the block's id and its item type under the "ProgramNav"
          // key, along with the ProgramView route.
          ProgramItemView(
            title = title,
            size = 160.dp,
            imageUrl = imageUrl,
            onclick = {
              onNavigate(
                ViewEvents.NavigateWithArgs(
                  NavigationRoutes.ProgramView.screenRout,
                  bundleOf(
                    "ProgramNav" to ProgramNav(block.id, block.showType.getBlockItemType())
                  )
                )
              )
            }
          )
        }
      }
    }
  }
}
