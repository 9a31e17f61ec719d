/*
 * Deletes the account using the current password. process sets the metadata, sends currentPassword
 * to deleteAccount and wraps each Set in a Response.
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
 * Deletes the user's account, confirmed with their password.
 */
class DeleteAccountUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<DeleteAccountUseCase.Request, DeleteAccountUseCase.Response>(configuration) {

    data class Request(
        val currentPassword: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * Unlike the sibling responses, the Set is held in a field named set, not data.
     */
    data class Response(val set: Set) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // This use case only calls deleteAccount and does not itself call clearUserData or
            // clearAllUserData. Clearing device data is a separate step.
            userRepository.deleteAccount(request.currentPassword).map { Response(it) }
        }
}
