/*
 * Declares the backend calls for the member's notifications and for push topics, each returned as
 * a Flow. NotificationsRemoteDataSourceImpl answers each method with one NotificationsService call
 * per collection.
 */
package com.norvavio.data.dataSource.remote

import com.norvavio.data.data.response.defaultResponse.notifications.NotificationsResponse
import com.norvavio.domain.entity.notification.topic.NotificationTopic
import com.norvavio.domain.entity.set.Set
import kotlinx.coroutines.flow.Flow

/**
 * The member's notifications and the device's push topics on the backend.
 */
interface NotificationsRemoteDataSource {
    /**
     * page is passed unchanged to NotificationsService.getNotifications, so its numbering is
     * whatever the backend reads.
     */
    fun getNotifications(page: Int): Flow<NotificationsResponse>
    fun readAllNotifications(): Flow<Set>
    fun clearAllNotifications(): Flow<Set>
    fun getTopics(deviceId: String): Flow<List<NotificationTopic>>
    /**
     * The single-topic pair takes a topic id plus the device id, while the all-topics pair below
     * takes only the device id.
     */
    fun subscribeTopic(topicId: Int, deviceId: String): Flow<Set>
    fun unsubscribeTopic(topicId: Int, deviceId: String): Flow<Set>
    fun subscribeAllTopics(deviceId: String): Flow<Set>
    fun unsubscribeAllTopics(deviceId: String): Flow<Set>
}
