/*
 * Sets the metadata built from the request's configuration, then asks the repository for one
 * notifications page and wraps each emitted NotificationsResponse in a Response.
 */
package com.norvavio.domain.useCase.notifications

import com.norvavio.data.data.response.defaultResponse.notifications.NotificationsResponse
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * A page of the signed-in user's notifications.
 */
class GetUserNotificationsUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetUserNotificationsUseCase.Request, GetUserNotificationsUseCase.Response>(configuration) {

    /**
     * pageNumber defaults to 1 and is not checked here, so zero or negative values reach the
     * repository as given.
     */
    data class Request(
        val pageNumber: Int = 1,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: NotificationsResponse) : BaseUseCase.Response

    /**
     * setMetadata runs inside flatMapConcat, once for each metadata value, before the repository
     * flow is built.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The repository is called only when the returned flow is collected, because the call
            // sits inside the flatMapConcat lambda rather than in process itself.
            userRepository.getUserNotifications(request.pageNumber).map { Response(it) }
        }
}
