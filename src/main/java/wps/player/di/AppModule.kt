package wps.player.di

import android.content.Context
import org.koin.dsl.module
import wps.player.notification.MediaNotificationProvider
import wps.player.notification.MediaSessionCallback

val appModule = module {
    // Singleton - Instância única para todo o app
    single {
        // Resolves the Context that KoinContext registers through androidContext, shared by every
        // injection.
        MediaNotificationProvider(get<Context>())
    }
    
    // Factory - Nova instância sempre que solicitado
    factory {
        MediaSessionCallback()
    }
}
