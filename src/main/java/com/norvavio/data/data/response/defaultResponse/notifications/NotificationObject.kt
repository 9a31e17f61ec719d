/*
 * Holds one notification item as parsed from JSON by Gson, which maps each JSON key to a property
 * through its @SerializedName annotation rather than the Kotlin name. Nested objects such as
 * duration, preview, seo, allimages, program_cover and settings are decoded into their own
 * response types. Every property is nullable, so a key absent from the payload is read as null,
 * and callers must null-check before use.
 */
package com.norvavio.data.data.response.defaultResponse.notifications

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Allimages
import com.norvavio.data.data.response.defaultResponse.vod.Duration
import com.norvavio.data.data.response.defaultResponse.vod.Preview
import com.norvavio.data.data.response.defaultResponse.vod.Seo

/**
 * Some Kotlin names differ from their keys: has_vod becomes hasVideo and allimages becomes
 * allImages. logo is typed Any?, so Gson fills it with whatever the JSON holds, for example a
 * String for a string or a map for an object. geo_blocked and published are read as Int, and year
 * as String. As a data class, equality compares every property.
 */
data class NotificationObject(
    @SerializedName("description")
    val description: String?,
    @SerializedName("duration")
    val duration: Duration?,
    @SerializedName("episode")
    val episode: Int?,
    @SerializedName("has_live")
    val hasLive: Boolean?,
    @SerializedName("has_vod")
    val hasVideo: Boolean?,
    @SerializedName("has_live_audio")
    val hasLiveAudio: Boolean?,
    @SerializedName("favorite")
    val favorite: Boolean?,
    @SerializedName("geo_blocked")
    val geoBlocked: Int?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("allimages")
    val allImages: Allimages?,
    @SerializedName("logo")
    val logo: Any?,
    @SerializedName("intro_length")
    val introLength: Int?,
    @SerializedName("intro_start")
    val introStart: Int?,
    @SerializedName("is_new")
    val isNew: Boolean?,
    @SerializedName("media_type")
    val mediaType: String?,
    @SerializedName("next_episode")
    val nextEpisode: Int?,
    @SerializedName("object_type")
    val objectType: String?,
    @SerializedName("preview")
    val preview: Preview?,
    @SerializedName("program_cover")
    val programCover: ProgramCover?,
    @SerializedName("program_id")
    val programId: String?,
    @SerializedName("program_title")
    val programTitle: String?,
    @SerializedName("published")
    val published: Int?,
    @SerializedName("qr_code")
    val qrCode: String?,
    @SerializedName("season_id")
    val seasonId: String?,
    @SerializedName("season_number")
    val seasonNumber: Int?,
    @SerializedName("seo")
    val seo: Seo?,
    @SerializedName("settings")
    val settings: Settings?,
    @SerializedName("share")
    val share: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("source_id")
    val sourceId: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("year")
    val year: String?
)
