/*
 * Turns a program id into a flow of paged trailer videos. Metadata built from the request's
 * configuration is stored with setMetadata before the repository's paging flow is requested. That
 * flow is then cached in the caller's scope and wrapped in a Response.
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
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

class GetPagingTrailersByProgramIdUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration,
) : BaseUseCase<GetPagingTrailersByProgramIdUseCase.Request, GetPagingTrailersByProgramIdUseCase.Response>(
    configuration,
) {

    /**
     * flatMapConcat collects each inner paging flow to its end before it takes the next metadata
     * value.
     */
    override fun process(request: Request) = Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
        setMetadata(metadata)
        // cachedIn keeps loaded pages in pagingScope, so later collectors share them instead of
        // reloading.
        vodRepository.getProgramTrailersById(
            request.assetId,
            request.type,
        ).cachedIn(
            scope = request.pagingScope,
        ).map {
            Response(
                data = it,
            )
        }
    }

    /**
     * type defaults to "trailer" and goes to the repository unchanged; pagingScope has no default
     * and must come from the caller.
     */
    data class Request(
        val assetId: String,
        val type: String = "trailer",
        val pagingScope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(),
    ) : BaseUseCase.Request()

    data class Response(
        val data: PagingData<Video>,
    ) : BaseUseCase.Response
}
