package com.norvavio.applanguage.utils

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class IsolatedKoinComponent: KoinComponent {

    /**
     * Get the Koin instance from the isolated [TcxKoinContext].
     */
    override fun getKoin(): Koin {
        // Resolves from TcxKoinContext rather than the global Koin, keeping these definitions
        // apart from the host app's.
        return TcxKoinContext.getKoin()
    }
}
