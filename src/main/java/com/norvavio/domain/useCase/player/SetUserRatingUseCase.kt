/*
 * Sets or clears a user's rating of an item through the player repository and wraps the
 * repository's reply in this use case's Response. Metadata is built from the request's
 * configuration and passed to setMetadata before the rating call is made.
 */
package com.norvavio.domain.useCase.player

import prilevel.player.data.entity.base.BaseResponse
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import wps.player.models.RatingType
import prilevel.player.data.entity.rating.UserRatingRequest
import com.norvavio.domain.repository.PlayerRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

internal class SetUserRatingUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<SetUserRatingUseCase.Request, SetUserRatingUseCase.Response>(configuration) {

    /**
     * flatMapConcat runs the rating flow for each emitted Metadata to completion before taking the
     * next one; if Metadata.build emits nothing, no rating call is made.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration)
            .flatMapConcat {
                setMetadata(it)
                // A neutral rating removes the user's existing rating
                if(request.rate == RatingType.NEUTRAL)
                    // Both branches send the same UserRatingRequest, built from rate.value, type
                    // and itemId; only the repository method differs.
                    playerRepository.unsetUserRating(
                        UserRatingRequest(
                            request.rate.value,
                            request.type,
                            request.itemId
                        )
                    )
                        .map { Response(it) }
                else
                    playerRepository.setUserRating(
                        UserRatingRequest(
                            request.rate.value,
                            request.type,
                            request.itemId
                        )
                    )
                        .map { Response(it) }
            }

    /**
     * type defaults to "videos", so callers rating other kinds of item must pass it explicitly.
     */
    data class Request(
        val itemId: String,
        val rate: RatingType,
        val type: String = "videos",
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration =
            MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * Carries the repository's BaseResponse unchanged.
     */
    data class Response(
        val response: BaseResponse
    ) : BaseUseCase.Response
}
