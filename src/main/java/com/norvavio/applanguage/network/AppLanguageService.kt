/*
 * Retrofit API for the translation and supported-language endpoints; each call takes its full
 * address through @Url, which Retrofit requires because the method annotations give no path.
 */
package com.norvavio.applanguage.network

import com.norvavio.applanguage.entity.SupportedLanguages
import com.norvavio.applanguage.entity.Translation
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface AppLanguageService {
    @FormUrlEncoded
    @POST()
    suspend fun getTranslations(@Url url: String, @Field("keys") keys: String = ""): List<Translation>

    @GET()
    suspend fun getAppSupportedLanguages(@Url url: String): SupportedLanguages
}
