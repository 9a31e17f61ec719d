/*
 * Clears stored user data through the repository's clearUserData. process sets the metadata, then
 * calls clearUserData inside a flow builder and emits one field-less Response after it returns.
 */
package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Forgets the signed-in user and the chosen profile (after the account is deleted).
 */
class ClearUserDataUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<ClearUserDataUseCase.Request, ClearUserDataUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * Having no fields, every Response is alike, so collectors react to its arrival, not its
     * content.
     */
    class Response : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Wrapping the call in flow delays it until collection and orders it before emit, so
            // the Response arrives only once clearUserData has returned. An exception from
            // clearUserData ends the flow with no Response.
            flow {
                userRepository.clearUserData()
                emit(Response())
            }
        }
}
