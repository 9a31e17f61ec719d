/*
 * Turns a throwable from a network call into a domain UseCaseException and throws it, so
 * createFromThrowable never returns normally. For HTTP errors, the error body is parsed into an
 * ErrorResponse. Status codes 401, 403 and 404 are then sorted further by its cms_error field.
 */
package com.norvavio.data.network.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.norvavio.domain.entity.error.ErrorResponse
import com.norvavio.domain.useCase.UseCaseException
import java.io.IOException
import retrofit2.HttpException

object NetworkExceptionHandler {

    fun createFromThrowable(exception: Throwable): Throwable {
        if (exception is HttpException) {
            val gson = Gson()
            // A missing body, a JSON null or malformed JSON all fall back to ErrorResponse(0), so
            // the later steps always have a response object.
            val response: ErrorResponse = try {
                gson.fromJson(
                    exception.response()?.errorBody()?.string(), ErrorResponse::class.java
                ) ?: ErrorResponse(0)
            } catch (jsonException: JsonSyntaxException) {
                ErrorResponse(0)
            }

            when (exception.code()) {
                401, 403, 404 -> throw handleCmsError(exception, response)
                else -> throw UseCaseException.ResponseException(exception, response)
            }
        } else if (exception is IOException) {
            throw UseCaseException.NetworkError(exception)
        } else {
            throw UseCaseException.UnKnownException(exception)
        }
    }

    private fun handleCmsError(exception: HttpException, response: ErrorResponse): Throwable {
        // Any other cms_error value, including a missing one, becomes a plain ResponseException.
        throw when (response.cms_error) {
            "auth" -> UseCaseException.UnAuthorizedException(exception, response)
            "country_blocked" -> UseCaseException.CountryBlockedException(exception)
            "forbidden" -> UseCaseException.ForbiddenException(exception, response)
            else -> UseCaseException.ResponseException(exception, response)
        }
    }

}
