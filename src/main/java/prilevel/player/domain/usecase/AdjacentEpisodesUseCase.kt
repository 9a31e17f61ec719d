/*
 * Fetches the adjacent episodes for one id through PlayerRepository and wraps each result in this
 * use case's Response type. Request and Response fill BaseUseCase's generic parameters, and the
 * configuration is handed to the base class.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.blocks.AdjacentEpisodesResponse
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AdjacentEpisodesUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<AdjacentEpisodesUseCase.Request, AdjacentEpisodesUseCase.Response>(configuration) {

    data class Request(
        val id: String
    ) : BaseUseCase.Request

    data class Response(
        val data: AdjacentEpisodesResponse
    ) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> {
        // Emits one Response per repository emission; map catches nothing, so repository errors
        // propagate unchanged.
        return playerRepository.getAdjacentEpisodes(request.id).map { Response(it) }
    }
}
