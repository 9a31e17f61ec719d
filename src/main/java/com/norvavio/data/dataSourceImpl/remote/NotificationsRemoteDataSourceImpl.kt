/*
 * Implements NotificationsRemoteDataSource by wrapping each NotificationsService call in a flow
 * builder. Nothing is requested until the flow is collected. Each collection makes the call again
 * and emits its single result, and an exception from the service reaches the collector.
 */
package com.norvavio.data.dataSourceImpl.remote

import com.norvavio.data.dataSource.remote.NotificationsRemoteDataSource
import com.norvavio.data.network.service.NotificationsService
import kotlinx.coroutines.flow.flow

class NotificationsRemoteDataSourceImpl(
    private val notificationsService: NotificationsService
) : NotificationsRemoteDataSource {
    /**
     * page passes straight through, and collecting the same flow twice fetches the page twice.
     */
    override fun getNotifications(page: Int) = flow { emit(notificationsService.getNotifications(page)) }

    override fun readAllNotifications() = flow { emit(notificationsService.readAllNotifications()) }

    override fun clearAllNotifications() = flow { emit(notificationsService.clearAllNotifications()) }

    override fun getTopics(deviceId: String) = flow { emit(notificationsService.getTopics(deviceId)) }

    override fun subscribeTopic(topicId: Int, deviceId: String) =
        flow { emit(notificationsService.subscribeTopic(topicId, deviceId)) }

    override fun unsubscribeTopic(topicId: Int, deviceId: String) =
        flow { emit(notificationsService.unsubscribeTopic(topicId, deviceId)) }

    override fun subscribeAllTopics(deviceId: String) =
        flow { emit(notificationsService.subscribeAllTopics(deviceId)) }

    override fun unsubscribeAllTopics(deviceId: String) =
        flow { emit(notificationsService.unsubscribeAllTopics(deviceId)) }
}
