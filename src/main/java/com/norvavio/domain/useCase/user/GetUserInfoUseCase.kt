/*
 * Fetches the account details through getUserInfo. process sets the metadata, then wraps each User
 * the repository emits in a Response.
 */
package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The signed-in user's account as the server keeps it.
 */
class GetUserInfoUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetUserInfoUseCase.Request, GetUserInfoUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * user is non-null here, unlike in GetUserLocalDataUseCase, whose Response can hold null.
     */
    data class Response(val user: User) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // This use case does not call saveUser, whereas the login use cases do after fetching
            // a user.
            userRepository.getUserInfo().map { Response(it) }
        }
}
