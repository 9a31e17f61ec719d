/*
 * Exposes the repository's channel list as a use case whose flow wraps each emitted block list in
 * a Response.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.domain.repository.PlayerRepository

import kotlinx.coroutines.flow.map

class ChannelsUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<ChannelsUseCase.Request, ChannelsUseCase.Response>(configuration) {

    /**
     * A singleton with no fields, since getChannels takes no arguments; callers pass Request
     * itself.
     */
    object Request : BaseUseCase.Request
    data class Response(val data: List<BlockEntity>) : BaseUseCase.Response

    override fun process(request: Request) =
        playerRepository.getChannels().map {
            return@map Response(data = it)
        }
}
