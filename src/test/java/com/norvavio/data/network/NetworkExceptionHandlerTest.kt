/*
 * Checks how NetworkExceptionHandler turns failures into UseCaseException. HTTP 401, 403 and 404
 * pick a subclass from cms_error in the JSON body. Any other code or kind becomes
 * ResponseException with the parsed body. IOException becomes NetworkError, and anything else
 * becomes UnKnownException.
 */
package com.norvavio.data.network

import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.useCase.UseCaseException
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class NetworkExceptionHandlerTest {

    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    /**
     * createFromThrowable throws its result, so map catches it; the !! fails the test if nothing
     * was thrown.
     */
    private fun map(exception: Throwable): Throwable =
        runCatching { NetworkExceptionHandler.createFromThrowable(exception) }.exceptionOrNull()!!

    @Test
    fun `401, 403 and 404 follow cms_error, other codes and kinds stay response errors`() {
        assertTrue(map(httpError(401, """{"set":0,"cms_error":"auth"}""")) is UseCaseException.UnAuthorizedException)
        assertTrue(map(httpError(403, """{"set":0,"cms_error":"forbidden"}""")) is UseCaseException.ForbiddenException)
        assertTrue(map(httpError(404, """{"set":0,"cms_error":"country_blocked"}""")) is UseCaseException.CountryBlockedException)

        // A known code with an unknown cms_error still has its body parsed, here keeping
        // error_key.
        val unknownKind = map(httpError(403, """{"set":0,"cms_error":"payment","error_key":"no_package"}"""))
        assertEquals("no_package", (unknownKind as UseCaseException.ResponseException).errorBody.error_key)
        // With status 500, cms_error "auth" does not make it UnAuthorizedException.
        val otherCode = map(httpError(500, """{"set":0,"cms_error":"auth","message":"down"}"""))
        assertEquals("down", (otherCode as UseCaseException.ResponseException).errorBody.message)
        // A body that is not JSON still yields ResponseException, with an errorBody whose set is
        // 0.
        val unreadable = map(httpError(401, "<html>"))
        assertEquals(0, (unreadable as UseCaseException.ResponseException).errorBody.set)
    }

    @Test
    fun `io failures are network errors and anything else unknown`() {
        assertTrue(map(IOException("offline")) is UseCaseException.NetworkError)
        assertTrue(map(IllegalStateException("bug")) is UseCaseException.UnKnownException)
    }
}
