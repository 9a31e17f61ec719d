package com.norvavio.domain.entity.result

import com.norvavio.domain.entity.Metadata

/**
 * What a use case's execute emits: Loading first, then Success or one of the failure cases.
 */
sealed class Result<out T> {
    data object Loading : Result<Nothing>()

    /**
     * [metadata] is the use case's metadata (login state, selected profile) when the value was made.
     */
    data class Success<out T>(val data: T, val metadata: Metadata? = null) : Result<T>()

    /**
     * [errorCode] is the HTTP status when the failure came from a response, else null.
     */
    data class Error(
        val message: String? = null,
        val errorKey: String? = null,
        val errorCode: Int? = null
    ) : Result<Nothing>()

    data class UnAuthorizedError(val message: String? = null, val errorKey: String? = null) : Result<Nothing>()

    data object NotFound : Result<Nothing>()

    data class CountryBlockedError(val message: String? = null, val errorKey: String? = null) : Result<Nothing>()
}
