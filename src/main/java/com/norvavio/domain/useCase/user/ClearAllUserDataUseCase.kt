/*
 * Clears all the user data the repository holds. process sets the metadata, then runs
 * clearAllUserData inside a flow builder and emits one empty Response once that call returns.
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
 * Forgets everything the device keeps of the user (signing out).
 */
class ClearAllUserDataUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<ClearAllUserDataUseCase.Request, ClearAllUserDataUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * Response has no fields, so it only signals that clearing has finished.
     */
    class Response : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The call sits inside flow, so it runs only when the flow is collected. Response is
            // emitted after clearAllUserData returns, so a collector that sees it knows clearing
            // finished. If the call throws, no Response is emitted.
            flow {
                userRepository.clearAllUserData()
                emit(Response())
            }
        }
}
