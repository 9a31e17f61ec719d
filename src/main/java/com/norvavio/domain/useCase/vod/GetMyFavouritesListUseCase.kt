/*
 * Streams the user's favourite programs as paging data. Metadata is built and handed to
 * setMetadata first, and the repository's paging flow is cached in the request's scope before each
 * PagingData is wrapped in a Response.
 */
package com.norvavio.domain.useCase.vod

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The user's favourite programs, page by page, kept in [Request.scope].
 */
class GetMyFavouritesListUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetMyFavouritesListUseCase.Request, GetMyFavouritesListUseCase.Response>(configuration) {

    /**
     * scope is the only required field, and pages loaded through cachedIn stay shared only while
     * that scope is active.
     */
    data class Request(
        val scope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<VODAsset>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Each collector of the returned flow gets the cached pages, since caching happens
            // before the Response mapping.
            vodRepository.getMyFavouritesList()
                .cachedIn(request.scope)
                .map { Response(it) }
        }
}
