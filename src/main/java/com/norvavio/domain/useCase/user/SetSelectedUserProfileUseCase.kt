/*
 * Selects a profile for a device on the server, then saves it locally. For each Set the server
 * call emits, the local user data is read once and the matching profile is looked up by id and
 * saved. Only then is the Response emitted.
 */
package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Chooses a profile for this device on the server, then keeps it on the device (the profile of
 * the signed-in user with that id).
 */
class SetSelectedUserProfileUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<SetSelectedUserProfileUseCase.Request, SetSelectedUserProfileUseCase.Response>(configuration) {

    data class Request(
        val profileId: String,
        val deviceId: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val set: Set) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            userRepository.setSelectedUserProfile(request.profileId, request.deviceId).map { set ->
                val profile = userRepository.getUserLocalData().first().userEntity?.profiles?.find { it.id == request.profileId }
                // With no match, a UserProfile built from the request's id alone is saved, so a
                // local selection is stored whenever the lookup completes.
                userRepository.saveSelectedUserProfile(profile ?: UserProfile(request.profileId))
                Response(set)
            }
        }
}
