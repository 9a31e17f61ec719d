/*
 * Fetches one clip's details from the clips page that the media type names. It builds the
 * Metadata, stores it for execute's Success, then asks the repository for the clip and wraps it in
 * a Response. The result is a single item, not pages, and the clip may be null.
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
 * A clip's details, from the clips page of [Request.clipsMediaType].
 */
class ClipDetailsUseCase(
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<ClipDetailsUseCase.Request, ClipDetailsUseCase.Response>(configuration) {

    data class Request(
        val clipId: String,
        val clipsMediaType: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: ClipsobjectsItem?) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Arguments go in the repository's order, page name first and id second, which is the
            // reverse of the Request's field order. Swapping them would ask for the wrong page.
            blocksRepository.getClipDetails(request.clipsMediaType, request.clipId).map { Response(it) }
        }
}
