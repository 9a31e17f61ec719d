/*
 * Loads the list of age ratings. process sets the metadata built from the request's configuration,
 * then wraps each list from getAllRatings in a Response.
 */
package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The age ratings.
 */
class GetAgeRatingUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetAgeRatingUseCase.Request, GetAgeRatingUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * Each AgeEntity list is passed through as emitted, without sorting or filtering.
     */
    data class Response(val data: List<AgeEntity>) : BaseUseCase.Response

    /**
     * Unlike the other use cases shown here, this one reads from VODRepository, not
     * UserRepository, so that repository must be injected instead.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            vodRepository.getAllRatings().map { Response(it) }
        }
}
