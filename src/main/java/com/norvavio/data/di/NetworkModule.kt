/*
 * Sets up the Koin graph for HTTP access: one OkHttpClient carrying NetworkInterceptor and a
 * logger, one Retrofit bound to that client and to a Gson converter, and service proxies all
 * created from that Retrofit. Koin builds each single lazily on first request and resolves each
 * get() by type, so declaration order inside the module does not matter.
 */
package com.norvavio.data.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvavio.PrilevelApiConfiguration
import com.norvavio.data.dataSource.local.UserLocalDataSource
import com.norvavio.data.network.interceptor.NetworkInterceptor
import com.norvavio.data.network.service.BlocksService
import com.norvavio.data.network.service.NotificationsService
import prilevel.player.data.network.service.PlayerService
import com.norvavio.data.network.service.SupportService
import com.norvavio.data.network.service.UserService
import com.norvavio.data.network.service.VODService
import com.norvavio.domain.useCase.BaseUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Network interceptors run in the order added, so NetworkInterceptor changes a request before the
 * logger sees it. Connect and read each give up after 5 seconds; the write timeout is not set
 * here.
 */
fun provideOkHttpClient(
    loggingInterceptor: HttpLoggingInterceptor,
    interceptor: NetworkInterceptor
): OkHttpClient = OkHttpClient.Builder()
    .addNetworkInterceptor(interceptor)
    .addNetworkInterceptor(loggingInterceptor)
    .readTimeout(5, TimeUnit.SECONDS)
    .connectTimeout(5, TimeUnit.SECONDS)
    .build()


val networkModule = module {
    single<OkHttpClient> { provideOkHttpClient(get(), get()) }
    single<Retrofit> { provideRetrofit(get(), get()) }
    single<OkHttpClient> { provideOkHttpClient(get(), get()) }
    single<HttpLoggingInterceptor> { provideLoggingInterceptor() }
    single<BaseUseCase.Configuration> { provideUseCaseConfiguration() }
    // UserLocalDataSource is resolved from the Koin graph when this interceptor is first built;
    // without a definition for it, that resolution throws.
    single<NetworkInterceptor> { NetworkInterceptor(get<UserLocalDataSource>()) }

    // Every service below shares the one Retrofit, and therefore the same interceptors, timeouts
    // and Gson.
    single<UserService> { provideUserService(get()) }
    single<BlocksService> { provideBlocksService(get()) }
    single<NotificationsService> { provideNotificationsService(get()) }
    single<Gson> { providesGson() }
    single<VODService> { provideVODService(get()) }
    single<SupportService> { provideSupportService(get()) }
    single<PlayerService> { providePlayerService(get()) }

}

/**
 * Use cases get Dispatchers.IO as their dispatcher.
 */
fun provideUseCaseConfiguration() = BaseUseCase.Configuration(Dispatchers.IO)

/**
 * NONE keeps headers and bodies, including whatever NetworkInterceptor adds, out of the logs.
 */
fun provideLoggingInterceptor() = HttpLoggingInterceptor()
    .setLevel(HttpLoggingInterceptor.Level.NONE)

/**
 * Retrofit.Builder.build throws if the base URL does not end in a slash.
 */
fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
    .baseUrl(PrilevelApiConfiguration.baseUrl)
    .client(okHttpClient)
    .addConverterFactory(GsonConverterFactory.create(gson))
    .build()

/**
 * serializeNulls makes request bodies send null fields as explicit JSON nulls rather than omitting
 * them.
 */
fun providesGson(): Gson =
    GsonBuilder()
    .serializeNulls()
    .create()

/**
 * retrofit.create returns a proxy, and Retrofit checks each method's annotations when that method
 * is first called.
 */
fun provideUserService(retrofit: Retrofit): UserService = retrofit.create(UserService::class.java)

fun provideBlocksService(retrofit: Retrofit): BlocksService = retrofit.create(BlocksService::class.java)

fun provideNotificationsService(retrofit: Retrofit): NotificationsService =
    retrofit.create(NotificationsService::class.java)

fun provideVODService(retrofit: Retrofit): VODService = retrofit.create(VODService::class.java)

fun provideSupportService(retrofit: Retrofit): SupportService = retrofit.create(SupportService::class.java)

fun providePlayerService(retrofit: Retrofit): PlayerService = retrofit.create(PlayerService::class.java)
