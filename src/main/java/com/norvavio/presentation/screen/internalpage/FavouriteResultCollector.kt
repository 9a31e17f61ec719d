/*
 * Applies the result of an add-or-remove-favourite request to ProgramViewModel. Unlike the sibling
 * collectors, it shows errors as a toast and ignores NotFound. A qualifying success flips the
 * favourite flag locally instead of refetching the asset.
 */
package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.vod.AddOrRemoveFavouritesUseCase
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class FavouriteResultCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<Result<AddOrRemoveFavouritesUseCase.Response>> {
    override suspend fun emit(value: Result<AddOrRemoveFavouritesUseCase.Response>) {
        when (value) {
            is Result.Error -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message.toString()))
            }

            Result.Loading -> {
            }

            is Result.NotFound -> {}
            is Result.Success -> {
                val set = value.data.set.set
                // The flag is nested one level deeper than in the comment responses, so the check
                // reads data.set.set.
                if (set == 1) {
                    with(viewModel) {
                        // Toggles instead of setting a fixed value, so the result depends on the
                        // current state: false becomes true, and a second success flips it back to
                        // false. copy produces a changed value, so the state holder sees an
                        // update.
                        _vodAsset.value = _vodAsset.value.copy(
                            isFavourite = !_vodAsset.value.isFavourite
                        )
                    }
                }
            }

            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }

}
