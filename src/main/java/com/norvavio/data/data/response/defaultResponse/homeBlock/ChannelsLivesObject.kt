/*
 * Maps one channel entry of a home block from JSON through Gson, pairing its images, logo,
 * frequency and latest videos with flags that tell which playback kinds it offers.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.norvavio.data.data.response.defaultResponse.vod.Lastvideos
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key yields null rather than an error, and callers must
 * null-check each one. Fields typed Any? or List<Any?> keep whatever Gson builds from raw JSON,
 * such as maps, lists, strings or doubles, so they need casting before use.
 */
data class ChannelsLivesObject(
    @SerializedName("allimages")
    val allimages: Allimages?,

    @SerializedName("cover")
    val cover: Logo?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("frequency")
    val frequency: Frequency?,

    @SerializedName("frequency_countries")
    val frequencyCountries: List<Any?>?,

    @SerializedName("grid")
    val grid: List<Any?>?,

    @SerializedName("has_live")
    val hasLive: Boolean?,

    @SerializedName("has_live_audio")
    val hasLiveAudio: Boolean?,

    @SerializedName("has_vod")
    val hasVod: Boolean?,

    @SerializedName("id")
    val id: Int?,

    @SerializedName("lastvideos")
    val lastvideos: Lastvideos?,

    @SerializedName("logo")
    val logo: Logo?,

    @SerializedName("object_type")
    val objectType: String?,

    @SerializedName("qr_code")
    val qrCode: String?,

    @SerializedName("qr_code_live")
    val qrCodeLive: String?,

    @SerializedName("share")
    val share: Any?,

    @SerializedName("share_live")
    val shareLive: Any?,

    @SerializedName("streams")
    val streams: Any?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("settings")
    val settings: SettingsX?
)
