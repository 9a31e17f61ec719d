/*
 * Lists the account's profiles and marks the one currently selected on the device. For each
 * profile list getUserProfiles emits, it reads the selected profile once. It then returns copies
 * whose isSelected flag shows whether their id matches.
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
import kotlinx.coroutines.flow.take

/**
 * The user's profiles, the one chosen on this device marked selected.
 */
class GetUserProfilesUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetUserProfilesUseCase.Request, GetUserProfilesUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: List<UserProfile>) : BaseUseCase.Response

    /**
     * Say profiles have ids a and b and the selected profile has id b: a comes back with
     * isSelected false and b with true. Every flag is recomputed, so a true flag from the
     * repository on another profile is overwritten.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // flatMapConcat collects the inner flow to completion before handling the next profile
            // list. take(1) makes that inner flow finish after one selected value, so a later
            // profile list is not held up and later selection changes do not re-emit.
            userRepository.getUserProfiles().flatMapConcat { profiles ->
                userRepository.getSelectedUserProfile().take(1).map { selected ->
                    Response(profiles.map { it.copy(isSelected = it.id == selected.userProfile?.id) })
                }
            }
        }
}
