/*
 * Holds one channel entry that Gson decodes from JSON, with each key bound to a property through
 * @SerializedName, so snake_case keys such as has_live map onto camelCase names. Every property is
 * nullable, so a key missing from the payload leaves its property null instead of failing.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.norvavio.data.data.response.defaultResponse.vod.Lastvideos
import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any? or List<Any?>? get whatever Gson builds for untyped JSON, such as maps,
 * lists or Double numbers, so callers must cast them. Cover and logo share the Logo type.
 */
data class Channelsobject(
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
