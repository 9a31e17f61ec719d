/*
 * Streams paged promo videos for one asset by building metadata from the request's configuration,
 * storing it with setMetadata, then fetching the repository's paging flow, caching it in the
 * caller's scope and wrapping each page set in a Response.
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

class GetPagingPromosByProgramIdUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetPagingPromosByProgramIdUseCase.Request, GetPagingPromosByProgramIdUseCase.Response>(
    configuration
) {

    /**
     * The cached paging data is tied to pagingScope, so cancelling that scope ends the shared
     * cache.
     */
    data class Request(
        val assetId: String,
        val type: String = "promo",
        val pagingScope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<Video>) : BaseUseCase.Response

    /**
     * With flatMapConcat, a later metadata emission starts a new repository flow only after the
     * previous one completes.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(
            request.metadataConfiguration
        ).flatMapConcat { metadata ->
            setMetadata(metadata)
            // setMetadata runs first, so the metadata is stored before the repository request is
            // made.
            vodRepository.getProgramPromosById(
                request.assetId,
                request.type
            )
                .cachedIn(request.pagingScope)
                .map { Response(it) }
        }
}
