/*
 * Reads the selected profile from the repository. process sets the metadata, unwraps userProfile
 * from each value getSelectedUserProfile emits, and wraps it, possibly null, in a Response.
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
 * The profile chosen on this device (null when none is); emits again when it changes.
 */
class GetSelectedUserProfileUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetSelectedUserProfileUseCase.Request, GetSelectedUserProfileUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * data is nullable, so callers must handle the case where no profile is selected.
     */
    data class Response(val data: UserProfile?) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // No take is applied, so this flow keeps emitting for as long as
            // getSelectedUserProfile does, one Response per value. GetUserProfilesUseCase, by
            // contrast, takes only the first value.
            userRepository.getSelectedUserProfile().map { it.userProfile }.map { Response(it) }
        }
}
