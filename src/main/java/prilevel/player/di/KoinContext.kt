/*
 * Holds one lazily built Koin container for the library, kept apart from any global Koin instance.
 */
package prilevel.player.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

/**
 * Koin Dependency Injection Context
 *
 */
object KoinContext {
    internal lateinit var appContext: Context

    val koin: Koin by lazy {
        koinApplication {
            androidContext(appContext)
            modules(networkModule, appModule, viewModelModule)
        }.koin
    }

    @Synchronized
    fun init(context: Context): Boolean {
        // A repeat call returns false and keeps the first context; init must run before any access
        // to koin, which reads appContext.
        if (isKoinInitialized()) return false
        appContext = context.applicationContext
        return true
    }

    fun isKoinInitialized(): Boolean = ::appContext.isInitialized
}
