/*
 * Sets metadata, then takes the repository's paged search results for the query, caches that
 * paging flow in the request's scope, and wraps each PagingData in a Response.
 */
package com.norvavio.domain.useCase.search

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.search.SearchItemEntity
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The results of a search, page by page, kept in [Request.scope].
 */
class GetSearchPaginatedResultsUseCase(
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetSearchPaginatedResultsUseCase.Request, GetSearchPaginatedResultsUseCase.Response>(configuration) {

    /**
     * Only query and scope are used. scope owns the page cache, which cachedIn keeps until the
     * scope is cancelled.
     */
    data class Request(
        val query: String,
        val scope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<SearchItemEntity>) : BaseUseCase.Response

    /**
     * setMetadata runs inside flatMapConcat, before the paging flow is requested from the
     * repository.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The five arguments after query are always null here. cachedIn comes before the map
            // to Response, so collectors reuse the loaded pages.
            blocksRepository.getSearchResultsPaging(request.query, null, null, null, null, null)
                .cachedIn(request.scope)
                .map { Response(it) }
        }
}
