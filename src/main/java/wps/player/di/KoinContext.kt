/*
 * Keeps a separate Koin container built from appModule, created lazily on first read of koin, so
 * init must store the application context before then.
 */
package wps.player.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

/**
 * Instância Koin isolada, criada sob demanda com o Context da aplicação
 */
object KoinContext {
    /**
     * Reading this before init throws, since appContext is still unset.
     */
    val koin: Koin by lazy {
        koinApplication {
            androidContext(appContext)
            modules(appModule)
        }.koin
    }

    internal lateinit var appContext: Context

    @Synchronized
    fun init(context: Context): Boolean {
        // Only the first call stores a context; later calls keep it and return false.
        if (!isKoinInitialized()) {
            appContext = context.applicationContext
            return true
        }
        return false
    }

    fun isKoinInitialized(): Boolean {
        return ::appContext.isInitialized
    }
}
