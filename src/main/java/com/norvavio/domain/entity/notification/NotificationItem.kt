/*
 * Holds one notification's fields as an immutable data class with value-based equality and copy.
 */
package com.norvavio.domain.entity.notification

/**
 * No property has a default, so every constructor argument must be supplied, though each may be
 * null.
 */
data class NotificationItem(
    val timeStamp: Long?,
    val title: String?,
    val notificationTitle: String?,
    val objectTitle: String?,
    val imageUrl: String?,
    val logoUrl: String?,
    val isNew: Boolean?,
    val type: String?,
    val link: String?,
    val notificationDesc: String?,
    val description: String?,
    val objectType: String?,
    val hasVideo: Boolean?,
    val hasLive: Boolean?,
    val hasLiveAudio: Boolean?,
    val id: String?,
    val programId: String?,
    val mediaType: String?
)
