/*
 * Gives the replies under one comment as a flow of paged data. Each value that Metadata.build
 * emits for the request's configuration goes to setMetadata first, and only then is the
 * repository's reply pager asked for. flatMapConcat collects that inner flow to its end before it
 * takes the next metadata value, so the metadata and the replies stay in step.
 */
package com.norvavio.domain.useCase.vod

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.domain.entity.vod.CommentItemType
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The replies to a comment, page by page, kept in [Request.scope].
 */
class GetSubCommentsUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetSubCommentsUseCase.Request, GetSubCommentsUseCase.Response>(configuration) {

    /**
     * parentId picks the comment whose replies are paged, and assetId and type go unchanged to the
     * repository. scope must live as long as the screen that shows the replies, because the cached
     * pages are dropped when it is cancelled.
     */
    data class Request(
        val parentId: String,
        val assetId: String,
        val scope: CoroutineScope,
        val type: String = CommentItemType.Programs.value,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<Comment>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // cachedIn works only on a flow of PagingData, so it has to come before the map into
            // Response.
            vodRepository.getSubComments(request.parentId, request.assetId, request.type)
                .cachedIn(request.scope)
                .map { Response(it) }
        }
}
