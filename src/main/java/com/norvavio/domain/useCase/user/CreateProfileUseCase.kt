/*
 * Creates a new profile on the account from a title, an optional age rating and an optional
 * avatar. process sets the metadata, calls createProfile and wraps each Set it emits in a
 * Response.
 */
package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Adds a profile to the account.
 */
class CreateProfileUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<CreateProfileUseCase.Request, CreateProfileUseCase.Response>(configuration) {

    /**
     * Only title is required. ageRating and avatar default to null and are passed to createProfile
     * unchanged, so no default rating or avatar is chosen here.
     */
    data class Request(
        val title: String,
        val ageRating: Int? = null,
        val avatar: String? = null,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: Set) : BaseUseCase.Response

    /**
     * The new profile is not stored as the selected one here. Only createProfile is called, after
     * setMetadata.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            userRepository.createProfile(request.title, request.ageRating, request.avatar).map { Response(it) }
        }
}
