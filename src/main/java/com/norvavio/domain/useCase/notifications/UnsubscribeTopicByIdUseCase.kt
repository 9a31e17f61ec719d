/*
 * Sets metadata, then asks the repository to unsubscribe the device from one topic. Each value
 * that emits starts a reload of all topics through GetAllNotificationsTopicsUseCase.process, and
 * that list, not the unsubscribe result, is wrapped in a Response.
 */
package com.norvavio.domain.useCase.notifications

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.notification.topic.NotificationTopic
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Unsubscribes this device from the topic, then gives the topics as they now stand.
 */
class UnsubscribeTopicByIdUseCase(
    private val userRepository: UserRepository,
    private val getAllNotificationsTopicsUseCase: GetAllNotificationsTopicsUseCase,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<UnsubscribeTopicByIdUseCase.Request, UnsubscribeTopicByIdUseCase.Response>(configuration) {

    /**
     * topicId reaches only the unsubscribe call, while deviceId goes both to that call and to the
     * topic reload.
     */
    data class Request(
        val topicId: Int,
        val deviceId: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: List<NotificationTopic>) : BaseUseCase.Response

    /**
     * The inner process call sets its own metadata, built from a default MetadataConfiguration
     * rather than this request's metadataConfiguration.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The reload waits for the unsubscribe flow to emit. If that flow completes empty, no
            // Response is emitted; each extra emission triggers another reload.
            userRepository.unsubscribeTopic(request.topicId, request.deviceId).flatMapConcat {
                // The reload request carries only deviceId; its remaining fields use defaults.
                getAllNotificationsTopicsUseCase.process(GetAllNotificationsTopicsUseCase.Request(request.deviceId))
                    .map { Response(it.data) }
            }
        }
}
