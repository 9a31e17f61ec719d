package wps.player.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A Koin component that resolves from the player library's own Koin instance, not the app's.
 */
interface IsolatedKoinComponent : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koin
}
