/*
 * Lists the profiles held in the locally kept user data. process sets the metadata and maps each
 * value from getUserLocalData to its user's profiles. That list is then wrapped in a Response.
 */
package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The profiles of the signed-in user the device keeps.
 */
class GetLocalUserProfilesUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetLocalUserProfilesUseCase.Request, GetLocalUserProfilesUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: List<UserProfile>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // orEmpty turns both a missing user and a user with null profiles into an empty list,
            // so Response.data is never null. For example, with no stored user, data is an empty
            // list. A new Response follows each value getUserLocalData emits.
            userRepository.getUserLocalData().map { it.userEntity?.profiles.orEmpty() }.map { Response(it) }
        }
}
