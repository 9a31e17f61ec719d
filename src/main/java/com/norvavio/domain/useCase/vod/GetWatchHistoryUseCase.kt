/*
 * Gives the user's watch history as paged data. The order is the same as for the other use cases
 * here: each metadata value built from the request is set first, and then the repository's pager
 * is opened, cached in the caller's scope and wrapped in a Response.
 */
package com.norvavio.domain.useCase.vod

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block.WatchHistory
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The user's watch history, page by page, kept in [Request.scope].
 */
class GetWatchHistoryUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetWatchHistoryUseCase.Request, GetWatchHistoryUseCase.Response>(configuration) {

    /**
     * scope is the only input besides the shared query and metadata options, because the history
     * takes no id. Its lifetime bounds how long the loaded pages stay cached.
     */
    data class Request(
        val scope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<WatchHistory>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The history pager takes no arguments, and cachedIn comes before map because it only
            // applies to a flow of PagingData.
            vodRepository.getWatchHistory()
                .cachedIn(request.scope)
                .map { Response(it) }
        }
}
