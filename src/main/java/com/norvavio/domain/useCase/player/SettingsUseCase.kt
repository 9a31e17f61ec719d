/*
 * Sets metadata from the request's configuration, then wraps each SettingsResponse the player
 * repository emits in a Response.
 */
package com.norvavio.domain.useCase.player

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.repository.PlayerRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import prilevel.player.data.entity.settings.SettingsResponse

/**
 * The player settings.
 */
class SettingsUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<SettingsUseCase.Request, SettingsUseCase.Response>(configuration) {

    /**
     * This Request has no fields of its own; the three overrides keep BaseUseCase defaults.
     */
    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: SettingsResponse) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The repository is called only after setMetadata, and only once the returned flow is
            // collected.
            playerRepository.getSettings().map { Response(it) }
        }
}
