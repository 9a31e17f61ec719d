package prilevel.player.di

import prilevel.player.data.network.interceptor.NetworkInterceptor
import prilevel.player.data.network.service.PlayerService
import prilevel.player.utils.PlayerConfig
import prilevel.player.utils.SharedPreferencesManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The player's own HTTP stack. Built on first request, so PlayerConfig.init has set the base URL
 * by then; every request carries the NetworkInterceptor's headers.
 */
val networkModule = module {
    single { NetworkInterceptor(get<SharedPreferencesManager>()) }
    single {
        OkHttpClient.Builder()
            .addInterceptor(get<NetworkInterceptor>())
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()
    }
    single {
        Retrofit.Builder()
            .baseUrl(PlayerConfig.BASE_URL)
            .client(get<OkHttpClient>())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single { get<Retrofit>().create(PlayerService::class.java) }
}
