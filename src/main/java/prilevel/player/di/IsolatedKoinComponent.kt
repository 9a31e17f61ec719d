package prilevel.player.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Resolves from the player's own KoinContext, apart from the host app's Koin.
 */
abstract class IsolatedKoinComponent : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koin
}
