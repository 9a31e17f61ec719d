/*
 * Replaces the text of an existing comment through the VOD repository, once metadata is built and
 * handed to setMetadata. Each Set reply is wrapped in a Response.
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
 * Changes the text of the user's comment.
 */
class EditCommentUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<EditCommentUseCase.Request, EditCommentUseCase.Response>(configuration) {

    /**
     * type defaults to CommentItemType.Programs.value, as in AddCommentUseCase, while assetId,
     * commentId and comment are required.
     */
    data class Request(
        val assetId: String,
        val commentId: String,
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
            // Arguments go by position with type first. assetId, commentId and comment are all
            // Strings, so swapping them still compiles.
            vodRepository.editComment(request.type, request.assetId, request.commentId, request.comment).map { Response(it) }
        }
}
