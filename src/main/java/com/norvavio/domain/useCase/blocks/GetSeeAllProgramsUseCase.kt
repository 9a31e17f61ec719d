/*
 * Pages the programs for a see-all grid, filtered by genre, content type, section and channel.
 * process first builds the request's Metadata and stores it with setMetadata, so that execute
 * attaches it to each Success. Then it pages the repository's grid items and caches them in the
 * request's scope. BaseUseCase.execute applies the custom query parameter settings before this
 * runs.
 */
package com.norvavio.domain.useCase.blocks

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The programs of a block's "see all" page, page by page, kept in [Request.scope].
 */
class GetSeeAllProgramsUseCase(
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetSeeAllProgramsUseCase.Request, GetSeeAllProgramsUseCase.Response>(configuration) {

    data class Request(
        val genre: String? = null,
        val contentType: String? = null,
        val section: String? = null,
        val channel: String? = null,
        val scope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<BlockV2.GridItems.GridItemsBlockItem>) : BaseUseCase.Response

    /**
     * flatMapConcat collects the paging flow to its end before taking the next metadata value. The
     * stored metadata is whichever value was last set on this instance.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // cachedIn keeps the loaded pages in request.scope, so a collector that comes later
            // gets them without reloading. The cache ends with that scope.
            blocksRepository.getSeeAllPrograms(request.genre, request.contentType, request.section, request.channel)
                .cachedIn(request.scope)
                .map { Response(it) }
        }
}
