package com.norvavio.data.data.response.defaultResponse.notifications

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's notifications, newest first.
 */
data class NotificationsResponse(
    @SerializedName("list") val list: List<Notification>?,
    @SerializedName("page") val page: Int?,
    @SerializedName("last_page") val lastPage: Int?,
)

/**
 * A notification sent at dtStamp (epoch seconds), about objectX (a channel, program or video)
 * when it has one.
 */
data class Notification(
    @SerializedName("dt_stamp") val dtStamp: Long?,
    @SerializedName("object") val objectX: NotificationObject?,
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("text") val text: String?,
)
