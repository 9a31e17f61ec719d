/*
 * Builds metadata from the request's configuration and hands it to setMetadata. Then it switches
 * to the repository's paged programs for the genre, caches that paging flow in the request's
 * scope, and wraps each PagingData in a Response.
 */
package com.norvavio.domain.useCase.explore

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block.GenreAssetBlock
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The programs of a genre, page by page, kept in [Request.scope].
 */
class GetProgramsByGenreUseCase(
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetProgramsByGenreUseCase.Request, GetProgramsByGenreUseCase.Response>(configuration) {

    /**
     * scope sets how long loaded pages are kept: cachedIn shares them with collectors until that
     * scope is cancelled. The three overrides keep BaseUseCase defaults unless a caller sets them.
     */
    data class Request(
        val genreId: String,
        val scope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<GenreAssetBlock>) : BaseUseCase.Response

    /**
     * flatMapConcat runs the inner flow for one metadata value at a time, and setMetadata is
     * called before the repository flow is built.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The second argument is always null here. cachedIn comes before the map to Response,
            // so a new collector reuses the pages already loaded instead of reloading them.
            blocksRepository.getProgramsByGenre(request.genreId, null)
                .cachedIn(request.scope)
                .map { Response(it) }
        }
}
