/*
 * Fetches a video's stream data from PlayerRepository by the request id and wraps each emitted
 * VideoStreamResponse in this use case's own Response.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.stream.VideoStreamResponse
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class VideoStreamUseCase(private val playerRepository: PlayerRepository, configuration: BaseUseCase.Configuration) :
    BaseUseCase<VideoStreamUseCase.Request, VideoStreamUseCase.Response>(configuration) {
    /**
     * Each value from getVideoStream becomes one Response through the constructor reference, and
     * its errors and completion pass through map unchanged.
     */
    internal override fun process(request: Request): Flow<Response> =
        playerRepository.getVideoStream(request.id).map(::Response)

    data class Request(val id: String) : BaseUseCase.Request

    data class Response(val data: VideoStreamResponse) : BaseUseCase.Response
}
