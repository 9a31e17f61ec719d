/*
 * Declares the Retrofit suspend endpoints for the member's notification feed and for the push
 * topics tied to one device. Each call suspends until the response arrives and returns the parsed
 * body, and every topic call names the device through device_id.
 */
package com.norvavio.data.network.service

import com.norvavio.data.data.response.defaultResponse.notifications.NotificationsResponse
import com.norvavio.domain.entity.notification.topic.NotificationTopic
import com.norvavio.domain.entity.set.Set
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The member's notifications, and the topics a device gets push messages for.
 */
interface NotificationsService {

    /**
     * Retrofit appends the page as a query parameter, so page = 2 requests
     * v1/member/notifications?page=2.
     */
    @GET("v1/member/notifications")
    suspend fun getNotifications(@Query("page") page: Int): NotificationsResponse

    /**
     * Takes no argument, so it acts on the whole feed rather than on one notification; the clear
     * call below works the same way.
     */
    @POST("v1/member/notifications/read")
    suspend fun readAllNotifications(): Set

    @POST("v1/member/notifications/clear")
    suspend fun clearAllNotifications(): Set

    @GET("v1/notifications/topics")
    suspend fun getTopics(@Query("device_id") deviceId: String): List<NotificationTopic>

    /**
     * FormUrlEncoded is needed because Retrofit rejects Field parameters on a method without form
     * encoding.
     */
    @FormUrlEncoded
    @POST("v1/notifications/topics/subscribe")
    suspend fun subscribeTopic(@Field("topic_id") topicId: Int, @Field("device_id") deviceId: String): Set

    @FormUrlEncoded
    @POST("v1/notifications/topics/unsubscribe")
    suspend fun unsubscribeTopic(@Field("topic_id") topicId: Int, @Field("device_id") deviceId: String): Set

    @FormUrlEncoded
    @POST("v1/notifications/topics/subscribe_all")
    suspend fun subscribeAllTopics(@Field("device_id") deviceId: String): Set

    @FormUrlEncoded
    @POST("v1/notifications/topics/unsubscribe_all")
    suspend fun unsubscribeAllTopics(@Field("device_id") deviceId: String): Set
}
