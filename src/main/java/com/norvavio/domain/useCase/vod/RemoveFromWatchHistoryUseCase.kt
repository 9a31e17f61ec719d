/*
 * Removes one program from the user's watch history. The metadata built from the request is set
 * first, and then the repository's removal call runs. The Set that the call emits is passed back
 * unchanged, wrapped in a Response.
 */
package com.norvavio.domain.useCase.vod

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Takes a program out of the user's watch history (continue watching).
 */
class RemoveFromWatchHistoryUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<RemoveFromWatchHistoryUseCase.Request, RemoveFromWatchHistoryUseCase.Response>(configuration) {

    /**
     * programId is the only value sent to the removal call. The other fields only shape the query
     * options and the metadata.
     */
    data class Request(
        val programId: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val set: Set) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // A Response is emitted only when the removal flow emits a Set, and none is emitted if
            // that flow ends without a value.
            vodRepository.removeFromWatchHistory(request.programId).map { Response(it) }
        }
}
