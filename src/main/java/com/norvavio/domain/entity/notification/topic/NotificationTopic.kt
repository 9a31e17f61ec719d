package com.norvavio.domain.entity.notification.topic

import com.google.gson.annotations.SerializedName

/**
 * A push-notification topic, and whether this device is subscribed to it.
 */
data class NotificationTopic(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String? = null,
    @SerializedName("is_selected") val isSelected: Boolean = false,
)
