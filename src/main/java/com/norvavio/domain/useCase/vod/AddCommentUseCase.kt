/*
 * Posts a comment on an asset through the VOD repository. Metadata from the request's
 * configuration is built and passed to setMetadata, then the comment is sent, and each Set reply
 * is wrapped in a Response.
 */
package com.norvavio.domain.useCase.vod

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.vod.CommentItemType
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Comments on a program, or replies to the comment [Request.parentId].
 */
class AddCommentUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<AddCommentUseCase.Request, AddCommentUseCase.Response>(configuration) {

    /**
     * type defaults to CommentItemType.Programs.value. parentId has no default, so callers must
     * pass null explicitly for a comment without a parent.
     */
    data class Request(
        val assetId: String,
        val parentId: String?,
        val comment: String,
        val type: String = CommentItemType.Programs.value,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val response: Set) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The repository takes type first, unlike the Request's field order, and the four
            // strings go by position.
            vodRepository.addComment(request.type, request.assetId, request.parentId, request.comment).map { Response(it) }
        }
}
