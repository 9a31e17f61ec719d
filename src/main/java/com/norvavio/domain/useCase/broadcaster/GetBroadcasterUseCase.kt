/*
 * Pages a broadcaster's data, optionally limited to one channel, and caches the pages in the
 * caller's scope. The flow goes from Metadata.build to setMetadata to the repository's paging
 * flow, with each PagingData wrapped in a Response. execute turns each Response into a Success
 * that carries the stored metadata.
 */
package com.norvavio.domain.useCase.broadcaster

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.broadcaster.BroadcasterData
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * A broadcaster and their programs, page by page, kept in [Request.scope].
 */
class GetBroadcasterUseCase(
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetBroadcasterUseCase.Request, GetBroadcasterUseCase.Response>(configuration) {

    data class Request(
        val id: String,
        val channelId: String? = null,
        val scope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<BroadcasterData>) : BaseUseCase.Response

    /**
     * The paging flow is nested in flatMapConcat, so no page is requested until metadata has been
     * built and stored.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // channelId may be null. cachedIn keeps loaded pages alive in request.scope until that
            // scope is cancelled.
            blocksRepository.getBroadcaster(request.id, request.channelId)
                .cachedIn(request.scope)
                .map { Response(it) }
        }
}
