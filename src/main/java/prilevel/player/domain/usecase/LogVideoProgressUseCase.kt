/*
 * Wraps a repository call that records a video's playback progress, turning each emitted server
 * reply into a Response so it fits the BaseUseCase request/response contract.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LogVideoProgressUseCase(private val playerRepository: PlayerRepository, configuration: Configuration) :
    BaseUseCase<LogVideoProgressUseCase.Request, LogVideoProgressUseCase.Response>(configuration) {
    override fun process(request: Request): Flow<Response> {
        // Each value the repository flow emits becomes one Response, with nothing filtered or
        // retried here.
        return this.playerRepository.logVideoProgress(request.id, request.seconds).map{
            Response(it)
        }
    }

    data class Request(val id: String, val seconds: Long) : BaseUseCase.Request
    data class Response(val data: BaseResponse) : BaseUseCase.Response
}
