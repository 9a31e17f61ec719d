/*
 * Sets metadata, then builds the terms and conditions address from the API configuration and loads
 * it through getStaticPage, wrapping the nullable page in a Response.
 */
package com.norvavio.domain.useCase.support

import com.norvavio.PrilevelApiConfiguration
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.support.StaticPage
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The terms and conditions page.
 */
class GetTermsAndConditionsUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetTermsAndConditionsUseCase.Request, GetTermsAndConditionsUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * data is nullable because getStaticPage can emit no page, so callers must handle null.
     */
    data class Response(val data: StaticPage?) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The address is baseUrl with the endpoint path appended directly, with no separator
            // added. The same pattern is used for the privacy policy with a different endpoint.
            userRepository.getStaticPage(PrilevelApiConfiguration.baseUrl + PrilevelApiConfiguration.endpointsConfigurations.termsAndConditions()).map { Response(it) }
        }
}
