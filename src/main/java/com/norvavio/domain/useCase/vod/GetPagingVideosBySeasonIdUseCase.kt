/*
 * Streams a season's videos as paging data. After metadata is built and given to setMetadata, the
 * repository's paging flow for the season id and type is cached in the view model scope, and each
 * PagingData becomes a Response.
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

/**
 * A season's episodes, page by page, kept in [Request.viewModelScope].
 */
class GetPagingVideosBySeasonIdUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetPagingVideosBySeasonIdUseCase.Request, GetPagingVideosBySeasonIdUseCase.Response>(configuration) {

    /**
     * type defaults to "regular" but sits before the required viewModelScope. Keeping that default
     * therefore needs viewModelScope passed by name, e.g. Request(seasonId = "7", viewModelScope =
     * scope).
     */
    data class Request(
        val seasonId: String,
        val type: String = "regular",
        val viewModelScope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<Video>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Because the paging flow is cached before map, repeated collection reuses loaded
            // pages rather than starting the season list again.
            vodRepository.getVideosBySeasonId(request.seasonId, request.type)
                .cachedIn(request.viewModelScope)
                .map { Response(it) }
        }
}
