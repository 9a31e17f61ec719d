/*
 * Sets or clears the user's rating of an item. After the metadata is set, the rating value picks
 * one of two repository calls. Both calls yield a Set, which is wrapped in a Response the same
 * way.
 */
package com.norvavio.domain.useCase.vod

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.vod.UserRating
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Rates a program for the user; [UserRating.Unrated] takes their rating away.
 */
class SetUserRatingUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<SetUserRatingUseCase.Request, SetUserRatingUseCase.Response>(configuration) {

    /**
     * type defaults to the literal "programs" and goes unchanged to whichever repository call is
     * made. rate decides both which call runs and, when it is set, the value that is sent.
     */
    data class Request(
        val assetId: String,
        val rate: UserRating,
        val type: String = "programs",
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val set: Set) : BaseUseCase.Response

    /**
     * With rate equal to UserRating.Unrated, unsetUserRating is called with only assetId and type,
     * and rate.value is never read. Any other rating goes through setUserRating with its value.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            (if (request.rate == UserRating.Unrated) vodRepository.unsetUserRating(request.assetId, request.type)
            else vodRepository.setUserRating(request.assetId, request.rate.value, request.type)).map { Response(it) }
        }
}
