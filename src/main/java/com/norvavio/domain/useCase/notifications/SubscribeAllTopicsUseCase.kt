/*
 * Sets metadata, then chains two steps. The repository subscribes the device to all topics, and
 * each value that call emits starts a fresh topic load through
 * GetAllNotificationsTopicsUseCase.process, whose list becomes this Response.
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
 * Subscribes this device to every topic, then gives the topics as they now stand.
 */
class SubscribeAllTopicsUseCase(
    private val userRepository: UserRepository,
    private val getAllNotificationsTopicsUseCase: GetAllNotificationsTopicsUseCase,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<SubscribeAllTopicsUseCase.Request, SubscribeAllTopicsUseCase.Response>(configuration) {

    /**
     * deviceId is used twice: once for the subscribe call and once for the topic reload that
     * follows it.
     */
    data class Request(
        val deviceId: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: List<NotificationTopic>) : BaseUseCase.Response

    /**
     * Metadata is set on this use case. The inner process call builds and sets its own metadata
     * from a default MetadataConfiguration, not from request.metadataConfiguration.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The subscribe result itself is ignored. Topics are loaded only after it emits, so if
            // that flow completes without emitting, no Response follows.
            userRepository.subscribeAllTopics(request.deviceId).flatMapConcat {
                // Only deviceId is copied into the reload request; its other fields take the
                // GetAllNotificationsTopicsUseCase defaults.
                getAllNotificationsTopicsUseCase.process(GetAllNotificationsTopicsUseCase.Request(request.deviceId))
                    .map { Response(it.data) }
            }
        }
}
