/*
 * Fetches the list of allowed profile ages. Metadata.build runs first and setMetadata receives
 * each metadata value it emits. Through flatMapConcat, the repository's age flow is then collected
 * in full before any later metadata value is handled.
 */
package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The ages a profile can be set to.
 */
class ProfileAgeUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<ProfileAgeUseCase.Request, ProfileAgeUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: List<Int>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Each list of ints the repository emits becomes one Response, so an empty list
            // reaches the caller as a Response with no ages.
            userRepository.getProfileAges().map { Response(it) }
        }
}
