/*
 * Fetches settings from the repository, ignoring the request's content, and wraps each emitted
 * SettingsResponse in a Response.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsUseCase(private val playerRepository: PlayerRepository, configuration: BaseUseCase.Configuration) : BaseUseCase<SettingsUseCase.Request, SettingsUseCase.Response>(configuration) {
    override fun process(request: Request): Flow<Response> {
        return playerRepository.getSettings().map { response -> Response(response) }
    }

    /**
     * Request has no fields, so every instance yields the same call; it fills BaseUseCase's
     * request type parameter.
     */
    class Request : BaseUseCase.Request

    data class Response(
            val data: SettingsResponse
    ) : BaseUseCase.Response
}
