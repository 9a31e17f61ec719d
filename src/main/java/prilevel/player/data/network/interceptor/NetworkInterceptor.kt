/*
 * Adds session and language headers to every outgoing OkHttp request before passing it down the
 * chain. Authorization and Profile come from SharedPreferencesManager and are added only when
 * non-null. Lang is always added, taken from an AppLanguage instance resolved once at
 * construction.
 */
package prilevel.player.data.network.interceptor

import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.applanguage.utils.AppLanguageProvider

import prilevel.player.utils.SharedPreferencesManager

import kotlinx.coroutines.runBlocking

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class NetworkInterceptor(
    private val sharedPreferencesManager: SharedPreferencesManager
) : Interceptor {

    /**
     * Fetched once per interceptor. Each request asks it for the language code at call time.
     */
    val appLanguage: AppLanguage = AppLanguageProvider.getAppLanguageInstance()


    /**
     * Blocks the calling OkHttp thread until the request completes; I/O failures are rethrown, other
     * thrown failures become a local 408 response rather than an exception.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        val request: Request = chain.request()
        // addHeader appends rather than replaces, so any same-named header already on the original
        // request is kept next to the new one.
        val builder = request.newBuilder()
        val authToken = sharedPreferencesManager.authorizationToken
        if (authToken != null) {
            builder.addHeader("Authorization", authToken)
        }
        val profileId = sharedPreferencesManager.profileId
        if (profileId != null) {
            builder.addHeader("Profile", profileId)
        }

        val language = appLanguage.getCurrentLanguageCode()

        builder.addHeader("Lang", language)

        // This rebuilt request is the one that proceeds, and the one the fallback response reports
        // as its request.
        val newRequest = builder.build()
        try {
            chain.proceed(newRequest)
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            // Any other failure is reported to callers as a request timeout
            Response.Builder()
                .request(newRequest)
                .protocol(Protocol.HTTP_2)
                .code(408)
                .message("Request Timeout")
                .body("".toResponseBody(null))
                .build()
        }
    }
}
