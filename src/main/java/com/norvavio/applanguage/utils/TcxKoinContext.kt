/*
 * Keeps a Koin container of its own, built from networkModule, roomModule and dataSourcesModule
 * with the stored application context. init must run before the first getKoin, which builds the
 * container once.
 */
package com.norvavio.applanguage.utils

import android.content.Context
import com.norvavio.applanguage.di.dataSourcesModule
import com.norvavio.applanguage.di.networkModule
import com.norvavio.applanguage.di.roomModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

/**
 * The app-language library's own Koin context, apart from the host app's global one.
 */
object TcxKoinContext {
    internal lateinit var appContext: Context

    private val koinInstance: Koin by lazy {
        koinApplication {
            androidContext(appContext)
            modules(networkModule, roomModule, dataSourcesModule)
        }.koin
    }

    /**
     * Synchronized so concurrent calls cannot both set the context; each call after the first
     * returns false and keeps the first context.
     */
    @Synchronized
    fun init(context: Context): Boolean {
        if (isKoinInitialized()) return false
        // The application context, not the caller's, is kept for the container's lifetime.
        appContext = context.applicationContext
        return true
    }

    fun isKoinInitialized(): Boolean = ::appContext.isInitialized

    fun getKoin(): Koin = koinInstance
}
