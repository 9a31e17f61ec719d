package com.norvavio.domain.useCase

import com.norvavio.domain.entity.error.ErrorResponse

/**
 * The failures a use case's data layer throws; BaseUseCase.execute turns each into a Result case.
 */
sealed class UseCaseException(cause: Throwable) : Throwable(cause) {
    class ResponseException(cause: Throwable, val errorBody: ErrorResponse) : UseCaseException(cause)

    class NetworkError(cause: Throwable) : UseCaseException(cause)

    class UnKnownException(cause: Throwable) : UseCaseException(cause)

    class UnAuthorizedException(cause: Throwable, val response: ErrorResponse) : UseCaseException(cause)

    class ForbiddenException(cause: Throwable, val response: ErrorResponse) : UseCaseException(cause)

    class CountryBlockedException(cause: Throwable) : UseCaseException(cause)
}
