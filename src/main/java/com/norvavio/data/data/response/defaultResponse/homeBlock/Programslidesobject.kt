package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Schedule

/**
 * One slide of a content banner list: a custom slide, or one that links a program, channel,
 * section or genre (source says which).
 */
data class Programslidesobject(
    @SerializedName("source") val source: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("link_title") val linkTitle: String?,
    @SerializedName("logo") val logo: Logo?,
    @SerializedName("allimages") val allimages: Allimages?,
    @SerializedName("settings") val settings: SlideSettings?,
    @SerializedName("schedule") val schedule: Schedule?,
    @SerializedName("video") val video: SlideVideo?,
    @SerializedName("channelsobject") val channelsobject: Channelsobject?,
    @SerializedName("programsobject") val programsobject: Programsobject?,
    @SerializedName("programssectionsobject") val programssectionsobject: GenreObject?,
    @SerializedName("genresobject") val genresobject: GenreObject?,
)

/** How a slide is shown, and the page its channel opens on. */
data class SlideSettings(
    @SerializedName("display_type") val displayType: String?,
    @SerializedName("channel_page") val channelPage: String?,
)

/** The video a slide plays. */
data class SlideVideo(
    @SerializedName("id") val id: String?,
)
