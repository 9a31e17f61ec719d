/*
 * Fetches channel details from the player repository for an id and an optional start and end, and
 * wraps the block list in a Response that BaseUseCase.execute turns into Result values.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChannelDetailsUseCase(
    private val playerRepository: PlayerRepository,
    configuration: Configuration,
) : BaseUseCase<ChannelDetailsUseCase.Request, ChannelDetailsUseCase.Response>(configuration) {

    override fun process(request: Request): Flow<Response> {
        // The start and end values are passed through unchanged, including null.
        return playerRepository.getChannelDetails(request.id, request.start, request.end)
            .map {
                Response(it)
            }
    }

    data class Request(
        val id: String,
        val start: Long?,
        val end: Long?
    ) : BaseUseCase.Request

    data class Response(val data: List<BlockEntity>) : BaseUseCase.Response
}
