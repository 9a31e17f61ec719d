/*
 * Streams paged trailer videos for one season. The metadata flow built from the request's
 * configuration goes to setMetadata, then the repository's paging flow for that season is cached
 * and wrapped in Response. With flatMapConcat, a later metadata emission waits until the previous
 * paging flow completes.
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

class GetPagingTrailersBySeasonIdUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetPagingTrailersBySeasonIdUseCase.Request, GetPagingTrailersBySeasonIdUseCase.Response>(configuration) {
    override fun process(request: Request): Flow<Response> {
        return Metadata.build(request.metadataConfiguration)
            .flatMapConcat { metaData ->
                setMetadata(metaData)
                vodRepository.getSeasonTrailersById(
                    request.seasonId,
                    request.type
                )
                    .cachedIn(request.pagingScope)
                    .map { pagingData -> Response(pagingData) }
            }
    }

    /**
     * seasonId and type, which defaults to "trailer", go unchanged to getSeasonTrailersById.
     */
    data class Request(
        val seasonId: String,
        val type: String = "trailer",
        val pagingScope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = listOf(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(
        val data: PagingData<Video>
    ) : BaseUseCase.Response
}
