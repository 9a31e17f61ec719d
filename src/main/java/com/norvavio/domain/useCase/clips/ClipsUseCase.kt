/*
 * Loads the list of clips in one call, with no paging or filters. It builds the request's
 * Metadata, stores it so execute's Success carries it, then maps the repository's list into a
 * Response.
 */
package com.norvavio.domain.useCase.clips

import com.norvavio.data.data.response.defaultResponse.clips.ClipsobjectsItem
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The clips (latest news).
 */
class ClipsUseCase(
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<ClipsUseCase.Request, ClipsUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: List<ClipsobjectsItem>) : BaseUseCase.Response

    /**
     * If Metadata.build fails, the clips are never requested, and execute's catch turns the
     * failure into a Result case.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            blocksRepository.getClips().map { Response(it) }
        }
}
