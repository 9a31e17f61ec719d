/*
 * Registers a new account through the user repository. Metadata from the request's configuration
 * is built and passed to setMetadata. Then every sign-up field goes to the repository in one call,
 * and each Set it emits is wrapped in a Response.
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
 * Creates an account; the user confirms it from the email sent.
 */
class SignUpUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<SignUpUseCase.Request, SignUpUseCase.Response>(configuration) {

    /**
     * name is the only nullable field, and none of the eight values has a default or is checked
     * here.
     */
    data class Request(
        val email: String,
        val password: String,
        val name: String?,
        val firstName: String,
        val lastName: String,
        val udid: String,
        val type: String,
        val os: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: Set) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // All eight arguments are positional and seven are Strings, so their order must match
            // the repository's signature exactly; a swap still compiles.
            userRepository.signUp(
                request.email, request.password, request.name, request.firstName, request.lastName,
                request.udid, request.type, request.os
            ).map { Response(it) }
        }
}
