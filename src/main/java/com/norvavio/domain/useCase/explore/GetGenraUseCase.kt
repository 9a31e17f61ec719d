/*
 * Builds metadata from the request's configuration and stores it with setMetadata, then reads the
 * home blocks and returns the items of the block whose source is "exploreitems". Every block list
 * the repository emits becomes one Response.
 */
package com.norvavio.domain.useCase.explore

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block.ExploreBlockItem
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

class GetGenraUseCase
    (
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration,
) : BaseUseCase<GetGenraUseCase.Request, GetGenraUseCase.Response>(configuration) {

    override fun process(request: Request): Flow<Response> {
        // flatMapConcat finishes each inner flow before handling the next metadata, so setMetadata
        // always runs before its matching repository read.
        return Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Only the first block with that source counts; with none, the response holds an empty
            // list. The cast does not check each element.
            blocksRepository.getHomeBlocks().map { blocks ->
                // The explore block's items are the explore entries.
                @Suppress("UNCHECKED_CAST")
                Response(
                    (blocks.find { it.source == "exploreitems" }?.items ?: emptyList()) as List<ExploreBlockItem>
                )
            }
        }
    }

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: List<ExploreBlockItem>) : BaseUseCase.Response
}
