/*
 * Turns a season id into a flow of paged promo videos: metadata built from the request's
 * configuration is passed to setMetadata, then the repository's paging flow is cached and wrapped
 * in Response.
 */
package com.norvavio.domain.useCase.vod

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

class GetPagingPromosBySeasonIdUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetPagingPromosBySeasonIdUseCase.Request, GetPagingPromosBySeasonIdUseCase.Response>(configuration) {

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)

            // cachedIn keeps loaded pages in pagingScope, so new collectors reuse them; the cache
            // ends when that scope is cancelled.
            vodRepository.getSeasonPromosById(request.seasonId, request.type)
                .cachedIn(request.pagingScope)
                .map(::Response)
        }

    /**
     * type defaults to "promo", so callers usually pass only seasonId and pagingScope.
     */
    data class Request(
        val seasonId: String,
        val type: String = "promo",
        val pagingScope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = listOf(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<Video>) : BaseUseCase.Response
}
