package com.norvavio.presentation.screen.more

import android.content.Context

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.LoginUserUseCase

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for handling the result of the [com.norvavio.domain.useCase.user.LoginUserUseCase].
 * This class processes the result and updates the ViewModel and UI accordingly.
 *
 * @constructor Creates an instance of [SignInCollector] with the given [viewModel] and [context].
 * @param viewModel The ViewModel that holds the UI state and business logic for user authentication.
 * @param context The context passed on to the response handling.
 */
internal class SignInCollector(
    private val viewModel: UserViewModel,
    private val context: Context
) : FlowCollector<Result<LoginUserUseCase.Response>> {

    /**
     * Called when the [LoginUserUseCase] emits a result.
     * Delegates the handling of the result to [com.norvavio.presentation.screen.more.UserViewModel.handleResponse].
     *
     * @param value The result emitted by the [LoginUserUseCase].
     */
    override suspend fun emit(value: Result<LoginUserUseCase.Response>) {
        // Every result variant, including Loading and errors, is handled by the view model, so
        // this collector adds no handling of its own; the context is passed through unchanged.
        viewModel.handleResponse(value, context)
    }
}
