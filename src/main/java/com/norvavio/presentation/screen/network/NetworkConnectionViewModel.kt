/*
 * Declares no members; it only passes the clear-all-user-data use case up to BaseViewModel.
 */
package com.norvavio.presentation.screen.network

import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.utils.BaseViewModel

class NetworkConnectionViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase
):BaseViewModel(clearAllUserDataUseCase)  {

}
