/*
 * Turns a channel id into a flow of stream responses by passing the id to the repository and
 * wrapping each emitted value.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.domain.repository.PlayerRepository

import kotlinx.coroutines.flow.map

class ChannelStreamUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<ChannelStreamUseCase.Request, ChannelStreamUseCase.Response>(configuration) {

    data class Request(
        val id: String
    ) : BaseUseCase.Request

    data class Response(
        val data: ChannelStreamResponse
    ) : BaseUseCase.Response

    override fun process(request: Request) =
        playerRepository.getChannelStream(request.id).map {
            // Runs once per repository emission, so responses keep the source flow's count and
            // order.
            return@map Response(data = it)
        }
}
