/*
 * Fetches a video's content blocks from PlayerRepository by the request id and returns them as a
 * flow, wrapping each emitted list of BlockEntity in a Response.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class VideoDetailsUseCase(private val playerRepository: PlayerRepository, configuration: BaseUseCase.Configuration) :
    BaseUseCase<VideoDetailsUseCase.Request, VideoDetailsUseCase.Response>(configuration) {
    /**
     * map(::Response) wraps every emitted list, so this flow emits exactly as often as
     * getVideoDetails does, and its errors and completion pass through unchanged.
     */
    internal override fun process(request: Request): Flow<Response> =
        playerRepository.getVideoDetails(request.id).map(::Response)

    data class Request(val id: String) : BaseUseCase.Request

    data class Response(val data: List<BlockEntity>) : BaseUseCase.Response
}
