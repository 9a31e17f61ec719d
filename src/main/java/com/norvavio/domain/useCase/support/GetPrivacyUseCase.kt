/*
 * Sets metadata from the request's configuration, then wraps each list of PrivacyModel entries the
 * user repository emits in a Response.
 */
package com.norvavio.domain.useCase.support

import com.norvavio.data.data.response.defaultResponse.privacy.PrivacyModel
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The privacy items of the more page (title, type and the page each opens).
 */
class GetPrivacyUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetPrivacyUseCase.Request, GetPrivacyUseCase.Response>(configuration) {

    /**
     * This Request has no fields of its own; the three overrides keep BaseUseCase defaults.
     */
    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * PrivacyModel comes from the data-layer response package, so this Response exposes that type
     * directly.
     */
    data class Response(val data: List<PrivacyModel>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The repository is called only once the returned flow is collected, after
            // setMetadata. An empty list still gives a Response.
            userRepository.getPrivacy().map { Response(it) }
        }
}
