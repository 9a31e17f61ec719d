/*
 * Saves a changed name, phone and language through the user repository once the request's metadata
 * has been built and given to setMetadata. The repository's Set answers are returned wrapped in
 * Responses.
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
 * Changes the user's name, phone and language.
 */
class UpdateUserInfoUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<UpdateUserInfoUseCase.Request, UpdateUserInfoUseCase.Response>(configuration) {

    /**
     * firstName, lastName and phone are required, while language defaults to null and is passed on
     * as null when left out.
     */
    data class Request(
        val firstName: String,
        val lastName: String,
        val phone: String,
        val language: String? = null,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: Set) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The four values go by position and all are Strings, so their order here must follow
            // the repository's updateUserInfo parameters.
            userRepository.updateUserInfo(request.firstName, request.lastName, request.phone, request.language).map { Response(it) }
        }
}
