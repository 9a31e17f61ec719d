/*
 * Copies style results into the shared theme colors, keeping the previous button, font or
 * background color when the response lacks one. An unauthorized result signs the user out through
 * the view model. A country-blocked result sends a toast and then a stop-loading event.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.StyleUseCase
import com.norvavio.presentation.theme.backgroundColor
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.toColor

import kotlinx.coroutines.flow.FlowCollector

class StyleCollector(private val viewModel: UserViewModel) :
    FlowCollector<Result<StyleUseCase.Response>> {
    override suspend fun emit(value: Result<StyleUseCase.Response>) {
        when (value) {
            is Result.Success -> {
                // A null data object or a null color string falls back to the current value, so a
                // partial response changes only the colors it carries.
                buttonColor = value.data.data?.button?.toColor() ?: buttonColor
                fontColor = value.data.data?.font?.toColor() ?: fontColor
                backgroundColor = value.data.data?.background?.toColor() ?: backgroundColor

            }

            is Result.Error -> {
            }

            is Result.UnAuthorizedError -> viewModel.clearAllUserDataAndSignOut()
            is Result.CountryBlockedError -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                viewModel.events.send(ScreenEvent.Load(false))
            }

            else -> {
            }
        }
    }
}
