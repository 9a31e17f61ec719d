/*
 * Builds the app-language network stack as Koin singletons: a logging interceptor goes into an
 * OkHttp client, which backs a Retrofit instance with Gson conversion, from which
 * AppLanguageService is created. The interceptor, client and Retrofit are bound under their own
 * qualifiers, and each lookup uses the matching qualifier. Koin resolves dependencies lazily on
 * first use, so declaration order in the module does not matter.
 */
package com.norvavio.applanguage.di

import com.norvavio.applanguage.network.AppLanguageService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule =
    module {
        single(qualifier = named("appLanguage")) { provideRetrofit(get<OkHttpClient>(named("appLanguage"))) }
        single { provideAppLanguageService(get<Retrofit>(named("appLanguage"))) }
        single(qualifier = named("appLanguage")) {
            provideOkHttpClient(get<HttpLoggingInterceptor>(named("appLanguageLoggingInterceptor")))
        }
        single(qualifier = named("appLanguageLoggingInterceptor")) { provideLoggingInterceptor() }
    }

private fun provideLoggingInterceptor(): HttpLoggingInterceptor =
    HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

/**
 * The logger is added as a network interceptor, so it sees requests as sent, including headers
 * OkHttp adds. Read and connect timeouts are 60 seconds each.
 */
private fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
    return OkHttpClient.Builder()
        .addNetworkInterceptor(loggingInterceptor)
        .readTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .build()
}

private fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
    Retrofit.Builder()
        .baseUrl("https://demo.service.example/api/v1/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create()).build()

private fun provideAppLanguageService(retrofit: Retrofit): AppLanguageService =
    retrofit.create(AppLanguageService::class.java)
