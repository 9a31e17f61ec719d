/*
 * Sets metadata from the request's configuration, then forwards the channel id and the optional
 * start and end to the player repository, wrapping each emitted block list in a Response.
 */
package com.norvavio.domain.useCase.player

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.repository.PlayerRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import prilevel.player.data.entity.blocks.BlockEntity

/**
 * A channel's details (its live audio, its programs between [Request.start] and [Request.end]).
 */
class ChannelDetailsUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<ChannelDetailsUseCase.Request, ChannelDetailsUseCase.Response>(configuration) {

    /**
     * start and end default to null and reach the repository unchanged. This code checks neither
     * their order nor that both are set together.
     */
    data class Request(
        val channelID: String,
        val start: Long? = null,
        val end: Long? = null,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * BlockEntity comes from the player data package, so this Response carries that data-layer
     * type directly.
     */
    data class Response(val data: List<BlockEntity>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Each list the repository emits gives one Response, and an empty list still gives a
            // Response.
            playerRepository.getChannelDetails(request.channelID, request.start, request.end).map { Response(it) }
        }
}
