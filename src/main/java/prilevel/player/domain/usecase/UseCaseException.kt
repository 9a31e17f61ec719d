/*
 * Sorts use-case failures into a closed set of kinds, each keeping its underlying cause;
 * ResponseException also carries an ErrorResponse body.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.base.ErrorResponse

sealed class UseCaseException(cause: Throwable) : Throwable(cause) {
    class ResponseException(cause: Throwable, val errorBody: ErrorResponse) : UseCaseException(cause)

    class NetworkError(cause: Throwable) : UseCaseException(cause)

    class ParsingError(cause: Throwable) : UseCaseException(cause)

    class UnKnownException(cause: Throwable) : UseCaseException(cause)
}
