/*
 * Turns any failure from a network call into a UseCaseException subtype and throws it, so the
 * function never returns normally despite its Throwable return type.
 */
package prilevel.player.data.network.utils

import com.google.gson.Gson
import prilevel.player.data.entity.base.ErrorResponse
import prilevel.player.domain.usecase.UseCaseException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException

object NetworkExceptionHandler {

    fun createFromThrowable(exception: Throwable): Throwable{

        if(exception is HttpException){
            val gson = Gson()
            // Gson yields null for a missing or empty error body, so the fallback parses "{}" into
            // an ErrorResponse with default fields instead of passing null.
            val errorResponse: ErrorResponse = gson.fromJson(
                exception.response()?.errorBody()?.string(), ErrorResponse::class.java
            ) ?: gson.fromJson("{}", ErrorResponse::class.java)
            throw UseCaseException.ResponseException(exception,errorResponse)
        }

        if(exception is IOException) {
            throw UseCaseException.NetworkError(exception)
        }
        if(exception is JSONException) {
            throw UseCaseException.ParsingError(exception)
        }

        throw UseCaseException.UnKnownException(exception)
    }
}
