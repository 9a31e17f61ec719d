/*
 * Turns a NotificationsResponse into NotificationItem entities, taking timestamp, title, link and
 * text from each notification and most other fields from its attached object. getImage and getLogo
 * choose the image and logo by objectType, and getLogo relies on getChannelLogo to read a logo
 * given either as a plain string or as a Gson map. A null list yields an empty list.
 */
package com.norvavio.data.data.mapper.notifications

import com.google.gson.internal.LinkedTreeMap
import com.norvavio.data.data.mapper.Mapper
import com.norvavio.data.data.response.defaultResponse.notifications.Notification
import com.norvavio.data.data.response.defaultResponse.notifications.NotificationsResponse
import com.norvavio.domain.entity.notification.NotificationItem

class NotificationsMapper : Mapper<NotificationsResponse,List<NotificationItem>>(){

    override fun mapFromObject(source: NotificationsResponse): List<NotificationItem> {
        return source.list?.map {
            NotificationItem(it.dtStamp,it.objectX?.programTitle,it.title,it.objectX?.title,getImage(it),getLogo(it),it.objectX?.isNew,it.objectX?.type,it.link,it.objectX?.description,it.text,it.objectX?.objectType,it.objectX?.hasVideo,it.objectX?.hasLive,it.objectX?.hasLiveAudio,it.objectX?.id,it.objectX?.programId,it.objectX?.mediaType)
        } ?: emptyList()
    }

    private fun getImage(it: Notification): String? {
        // Without an attached object, fall back to the notification image or an empty string
        if (it.objectX == null) return it.image ?: ""
        // channelObject keeps the notification image, vodVideoObject uses programCover.fullhd and
        // vodProgramObject the full landscape image; a null anywhere along those paths gives null.
        return when (it.objectX?.objectType) {
            "channelObject" -> it.image
            "vodVideoObject" -> it.objectX?.programCover?.fullhd
            "vodProgramObject" -> {
                it.objectX?.allImages?.landscape?.full

            }
            else-> it.image
        }
    }
    fun getChannelLogo(logo: Any?): String? {
        return when (logo) {
            is String -> {
                return logo
            }
            is LinkedTreeMap<*, *> -> {
                (logo )["full"]?.toString()
            }
            else-> return null
        }
    }
    private fun getLogo(it: Notification): String? {
        // Only channel objects carry a logo; any other type, or no object at all, gives null.
        return when (it.objectX?.objectType) {
            "channelObject" -> {
                return getChannelLogo(it.objectX?.logo)
            }
            else-> return null
        }
    }
}
