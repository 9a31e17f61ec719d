package com.norvavio.presentation.screen.internalpage

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.vod.UserRating
import com.norvavio.domain.useCase.vod.SetUserRatingUseCase
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * rate is what gets written into the asset on success; the response itself carries no rating
 * value.
 */
internal class UserRatingCollector(
    private val viewModel: ProgramViewModel,
    private val rate: UserRating
) : FlowCollector<Result<SetUserRatingUseCase.Response>> {
    override suspend fun emit(value: Result<SetUserRatingUseCase.Response>) {
        // The cached asset's rating changes only when the response's set flag equals 1; loading
        // and not-found results change nothing. Errors become a toast, and an unauthorized result
        // signs the user out.
        when (value) {
            Result.Loading -> {}
            is Result.Error -> viewModel.events.send(ScreenEvent.ShowMessageToast(value.message.toString()))

            is Result.Success -> if (value.data.set.set == 1) viewModel._vodAsset.value = viewModel._vodAsset.value!!.copy(userRating = rate)

            is Result.NotFound -> {}
            is Result.UnAuthorizedError -> {
                viewModel.clearAllUserDataAndSignOut()
            }
            else -> {}
        }
    }

}
