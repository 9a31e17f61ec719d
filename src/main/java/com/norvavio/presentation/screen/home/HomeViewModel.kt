/*
 * Drives the home screen by loading either the regular or the kids set of home blocks into a state
 * flow, and by removing continue-watching items and toggling favourites. Each action launches a
 * coroutine in viewModelScope that collects a use-case flow and maps every Result to a ScreenEvent
 * sent on the inherited events channel. Usually that is Load(true) while loading and Load(false)
 * when the call succeeds or fails. Both block loaders write the same homeBlocks and isUserLogin
 * flows, so the result that arrives last replaces the earlier one. An unauthorized result in any
 * action calls clearAllUserDataAndSignOut from the base class.
 */
package com.norvavio.presentation.screen.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.blocks.GetHomeBlocksUseCaseV2
import com.norvavio.domain.useCase.blocks.GetKidsHomeBlocksUseCaseV2
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.vod.AddOrRemoveFavouritesUseCase
import com.norvavio.domain.useCase.vod.RemoveFromWatchHistoryUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * clearAllUserDataUseCase is only handed to BaseViewModel, while the other use cases are kept for
 * the actions below.
 */
class HomeViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getHomeBlocksUseCaseV2: GetHomeBlocksUseCaseV2,
    private val getKidsHomeBlocksUseCaseV2: GetKidsHomeBlocksUseCaseV2,
    private val removeFromWatchHistoryUseCase: RemoveFromWatchHistoryUseCase,
    private val addOrRemoveFavouritesUseCase: AddOrRemoveFavouritesUseCase
) : BaseViewModel(clearAllUserDataUseCase) {

    /**
     * Stays false until a Success result carries metadata, and a null metadata or null flag also
     * gives false.
     */
    private val _isUserLogin = MutableStateFlow(false)
    val isUserLogin = _isUserLogin.asStateFlow()

    companion object {
        // Declared in the companion, so one value is shared by every HomeViewModel instance.
        var isConnected = false
    }


    /**
     * Starts empty, and each successful load replaces the whole list.
     */
    private val _homeBlocks = MutableStateFlow<List<BlockV2>>(listOf())
    val homeBlocks = _homeBlocks.asStateFlow()

    fun getHomeBlocks() {
        viewModelScope.launch {
            // Results are handled in the order the flow emits them, and collection lasts until
            // that flow completes.
            getHomeBlocksUseCaseV2.execute(GetHomeBlocksUseCaseV2.Request()).collect {
                when (it) {
                    is Result.NotFound -> events.send(ScreenEvent.NotFound)
                    is Result.Error -> {
                        // A null message is sent as an empty toast text.
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.Loading -> events.send(ScreenEvent.Load(true))
                    is Result.Success -> {
                        // The login state comes from the same response that carries the blocks, so
                        // the two stay in step.
                        _isUserLogin.value = it.metadata?.isUserLoggedIn == true
                        _homeBlocks.value = it.data.data
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.UnAuthorizedError -> {
                        // No Load(false) is sent on this path, and sign-out is left to the base
                        // class.
                        clearAllUserDataAndSignOut()
                    }
                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                }
            }
        }
    }

    fun getKidsHomeBlocks() {
        viewModelScope.launch {
            // Handles results the same way as getHomeBlocks, but this path uses the kids use case,
            // so it overwrites whatever list was shown before.
            getKidsHomeBlocksUseCaseV2.execute(GetKidsHomeBlocksUseCaseV2.Request()).collect {
                when (it) {
                    is Result.NotFound -> events.send(ScreenEvent.NotFound)
                    is Result.Error -> {
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.Loading -> events.send(ScreenEvent.Load(true))
                    is Result.Success -> {
                        _isUserLogin.value = it.metadata?.isUserLoggedIn == true
                        _homeBlocks.value = it.data.data
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.UnAuthorizedError -> {
                        clearAllUserDataAndSignOut()
                    }
                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }
                }
            }
        }
    }

    fun deleteContinueWatchingItem(
        context: Context,
        programId: String?
    ) {
        // A null programId does nothing: no coroutine is launched and no event is sent.
        if (programId != null)
            viewModelScope.launch {
                removeFromWatchHistoryUseCase.execute(
                    RemoveFromWatchHistoryUseCase.Request(
                        programId
                    )
                ).collect {
                    when (it) {
                        is Result.NotFound -> events.send(ScreenEvent.NotFound)
                        is Result.Error -> {
                            events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                            events.send(ScreenEvent.Load(false))
                        }

                        is Result.Loading -> events.send(ScreenEvent.Load(true))
                        is Result.Success -> {
                            events.send(ScreenEvent.Load(false))
                            // The reload always goes through getHomeBlocks, so a list last loaded
                            // by getKidsHomeBlocks is replaced by the regular blocks.
                            getHomeBlocks()
                        }

                        is Result.UnAuthorizedError -> {
                            clearAllUserDataAndSignOut()
                        }
                        is Result.CountryBlockedError -> {
                            events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                            events.send(ScreenEvent.Load(false))
                        }
                    }
                }
            }
    }

    fun addOrRemoveFavourites(
        id: String,
        isFavourite: Boolean = false
    ) {
        viewModelScope.launch {
            // id must be a decimal integer string, or toInt throws NumberFormatException inside
            // the launched coroutine before the use case runs.
            addOrRemoveFavouritesUseCase.execute(
                AddOrRemoveFavouritesUseCase.Request(
                    id.toInt(),
                    isFavourite
                )
            ).collect {
                when (it) {
                    is Result.Success -> {
                        events.send(ScreenEvent.Load(false))
                        // Only ContentBannerList blocks are searched, and a null items list counts
                        // as empty. For example, with a banner whose items have programId "5" and
                        // "7", id "7" flips item 7 in place.
                        for (i in _homeBlocks.value) {
                            if (i is BlockV2.ContentBannerList) {
                                for (j in i.items ?: listOf()) {
                                    if (j.programId == id) {
                                        // This flips the item's current flag and does not copy the
                                        // isFavourite argument, so the shown state depends on the
                                        // previous local value.
                                        j.isFavorite = !j.isFavorite
                                        _homeBlocks.value = _homeBlocks.value
                                        // Only the first matching item is toggled
                                        return@collect
                                    }
                                }
                            }
                        }
                        events.send(ScreenEvent.Load(false))
                    }
                    is Result.Error -> {
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }
                    is Result.Loading -> {
                        // Unlike the other actions, Loading sends Load(false) here, so no loading
                        // indicator is requested.
                        events.send(ScreenEvent.Load(false))
                    }
                    is Result.UnAuthorizedError -> {
                        clearAllUserDataAndSignOut()
                    }
                    else -> events.send(ScreenEvent.Load(false))
                }
            }
        }
    }

}
