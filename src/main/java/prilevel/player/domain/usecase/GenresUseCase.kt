/*
 * Loads genres for one id: process hands the request id to getGenres and wraps every list the flow
 * emits in a Response.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.genres.GenreEntity
import prilevel.player.domain.repository.PlayerRepository

import kotlinx.coroutines.flow.map

class GenresUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GenresUseCase.Request, GenresUseCase.Response>(configuration) {

    data class Request(val id: String) : BaseUseCase.Request
    data class Response(val data: List<GenreEntity>) : BaseUseCase.Response

    override fun process(request: Request) =
        playerRepository.getGenres(request.id).map {
            // An empty list from the repository is still wrapped and emitted, not filtered out.
            return@map Response(data = it)
        }
}
