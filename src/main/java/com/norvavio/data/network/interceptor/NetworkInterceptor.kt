package com.norvavio.data.network.interceptor

import com.norvavio.PrilevelApiConfiguration
import com.norvavio.applanguage.utils.AppLanguageProvider
import com.norvavio.data.dataSource.local.UserLocalDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds to every app request the user's token (Authorization), the selected profile (Profile), the
 * app language (Lang) and PrilevelApiConfiguration.header, and, while custom query parameters are
 * enabled, those parameters (kids mode's mpa) less the ignored ones. Blocks the OkHttp thread
 * while it reads the stored user.
 */
class NetworkInterceptor(
    private val userLocalDataSource: UserLocalDataSource
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        runBlocking {
            // A guest has no token and no profile: those headers are left out, not sent empty.
            userLocalDataSource.getUser().first()?.authToken?.let { builder.header("Authorization", it) }
            userLocalDataSource.getSelectedProfile().first()?.id?.let { builder.header("Profile", it) }
            builder.header("Lang", AppLanguageProvider.getAppLanguageInstance().getCurrentLanguageCode())
        }
        PrilevelApiConfiguration.header?.forEach { (name, value) -> builder.header(name, value) }

        if (PrilevelApiConfiguration.enableQueryParameters) {
            val url = request.url.newBuilder()
            PrilevelApiConfiguration.getCustomQueryParameters()
                .forEach { (name, value) -> url.setQueryParameter(name, value) }
            builder.url(url.build())
        }
        return chain.proceed(builder.build())
    }
}
