/*
 * Holds the genre screen's paged asset blocks. getAssetsByGenreId runs the use case in
 * viewModelScope and hands every emission to a CategoryAssetsCollector. That collector writes into
 * _assetsBlocks, which the UI observes through assetsBlocks.
 */
package com.norvavio.presentation.screen.category

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.norvavio.domain.entity.block.GenreAssetBlock
import com.norvavio.domain.useCase.explore.GetAssetsByGenreUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.utils.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CategoryViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getAssetsByGenreUseCase: GetAssetsByGenreUseCase
) : BaseViewModel(clearAllUserDataUseCase) {

    // Written by CategoryAssetsCollector, exposed read-only through assetsBlocks
    internal val _assetsBlocks = MutableStateFlow<PagingData<GenreAssetBlock>>(PagingData.empty())
    /**
     * Starts as PagingData.empty(), so observers see no items until the first Success arrives.
     */
    val assetsBlocks: StateFlow<PagingData<GenreAssetBlock>> = _assetsBlocks.asStateFlow()

    /**
     * Each call launches a separate collection, and earlier ones keep running, so two calls can
     * both write _assetsBlocks.
     */
    fun getAssetsByGenreId(genreId: String?, channelId: String?) {
        viewModelScope.launch {
            // A null genreId makes the launched coroutine finish without requesting anything,
            // while channelId is passed through even when null.
            genreId?.let {
                // The same viewModelScope also goes inside the Request, and collect suspends until
                // the flow completes or that scope is cancelled.
                getAssetsByGenreUseCase.execute(
                    GetAssetsByGenreUseCase.Request(genreId, channelId, this@CategoryViewModel.viewModelScope)
                ).collect(CategoryAssetsCollector(this@CategoryViewModel))
            }
        }
    }
}
