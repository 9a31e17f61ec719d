/*
 * Deletes a comment by id through the VOD repository, after the request's metadata has been built
 * and passed to setMetadata. Each Set reply is wrapped in a Response.
 */
package com.norvavio.domain.useCase.vod

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Deletes the user's comment.
 */
class DeleteCommentUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<DeleteCommentUseCase.Request, DeleteCommentUseCase.Response>(configuration) {

    /**
     * Only the comment id is sent; unlike adding or editing, no asset id or comment type is
     * passed.
     */
    data class Request(
        val commentId: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val response: Set) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The delete call is made only once Metadata.build emits, since it is created inside
            // the flatMapConcat lambda.
            vodRepository.deleteComment(request.commentId).map { Response(it) }
        }
}
