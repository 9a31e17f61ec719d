/*
 * Use case that turns a section id into a flow of block-list responses, driven by a metadata flow
 * whose every value is stored before blocks are fetched.
 */
package com.norvavio.domain.useCase.blocks

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Builds the request metadata, then loads the sections blocks of the given id
 * and wraps each emitted list in a [Response].
 */
class GetSectionsBlocksUseCase(
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration,
) : BaseUseCase<GetSectionsBlocksUseCase.Request, GetSectionsBlocksUseCase.Response>(configuration) {

    internal override fun process(request: Request): Flow<Response> {
        // flatMapConcat collects the blocks flow for one metadata value to completion before
        // taking the next, so two metadata emissions mean two sequential loads.
        return Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            blocksRepository.getSectionsBlock(request.id).map(::Response)
        }
    }

    /**
     * Defaults enable custom query parameters and ignore none of them.
     */
    data class Request(
        val id: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(true),
    ) : BaseUseCase.Request()

    data class Response(
        /** Sections blocks. */
        val data: List<BlockV2>,
    ) : BaseUseCase.Response
}
