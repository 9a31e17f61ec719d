/*
 * Turns each rating response into a boolean in the view model's _setRating value.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.domain.usecase.SetUserRatingUseCase

import kotlinx.coroutines.flow.FlowCollector

internal class SetUserRatingStateCollector(
    private val viewModel: PlayerViewModel
) : FlowCollector<SetUserRatingUseCase.Response?> {

    override suspend fun emit(response: SetUserRatingUseCase.Response?) {
        // This is true only when set equals 1; a null response or any other value gives false.
        viewModel._setRating.value = response?.response?.set == 1
    }
}
