/*
 * Submits the contact-us form through the user repository. The request's metadata is built and
 * given to setMetadata first. Then all form fields are sent in one call, and each Set the
 * repository emits becomes a Response.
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
 * Sends a message to the studio (the contact-us form).
 */
class SendUserContactUsFormUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<SendUserContactUsFormUseCase.Request, SendUserContactUsFormUseCase.Response>(configuration) {

    /**
     * channelId is the only optional form field and stays null unless given, while the six string
     * fields are all required.
     */
    data class Request(
        val fullName: String,
        val email: String,
        val subject: String,
        val message: String,
        val deviceId: String,
        val formType: String,
        val channelId: Int? = null,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: Set) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The seven values are passed by position and six of them are Strings. Reordering
            // either this list or the repository's parameters still compiles but sends fields
            // under the wrong names.
            userRepository.sendContactUsForm(
                request.fullName, request.email, request.subject, request.message, request.deviceId,
                request.formType, request.channelId
            ).map { Response(it) }
        }
}
