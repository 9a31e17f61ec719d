/*
 * Holds one item of a home-block JSON response as Gson reads it. Each @SerializedName annotation
 * binds a JSON key to a constructor property, and nested objects are filled through the vod
 * response types. Every property is nullable, so a key missing from the JSON leaves that property
 * null rather than failing the parse.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.norvavio.data.data.response.defaultResponse.vod.Covers
import com.norvavio.data.data.response.defaultResponse.vod.Lastvideos
import com.norvavio.data.data.response.defaultResponse.vod.Preview
import com.norvavio.data.data.response.defaultResponse.vod.Schedule
import com.norvavio.data.data.response.defaultResponse.vod.Seo
import com.norvavio.data.data.response.defaultResponse.vod.Total
import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Channels

/**
 * Kotlin reserves continue, so that key is mapped onto continueX. Properties typed Any receive
 * Gson's untyped values: objects become maps, arrays become lists, and numbers become Double. The
 * season property reuses this same class, so nesting goes as deep as the JSON does, and the
 * generated equals and hashCode compare that nested value too. An Int property given a fractional
 * or non-numeric value makes Gson throw instead of yielding null.
 */
data class Season(
    @SerializedName("access")
    val access: String?,
    @SerializedName("age_rating")
    val ageRating: Int?,
    @SerializedName("allimages")
    val allimages: Allimages?,
    @SerializedName("available_on")
    val availableOn: String?,
    @SerializedName("banner_view")
    val bannerView: String?,
    @SerializedName("channel")
    val channel: List<Any>?,
    @SerializedName("channels")
    val channels: List<Channels>?,
    @SerializedName("continue")
    val continueX: Any?,
    @SerializedName("count_episodes")
    val countEpisodes: Int?,
    @SerializedName("count_promos")
    val countPromos: Int?,
    @SerializedName("count_seasons")
    val countSeasons: Int?,
    @SerializedName("count_trailers")
    val countTrailers: Int?,
    @SerializedName("covers")
    val covers: Covers?,
    @SerializedName("covers_own")
    val coversOwn: Any?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("favorite")
    val favorite: Boolean?,
    @SerializedName("hide_publish_date")
    val hidePublishDate: Int?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("langs")
    val langs: List<String>?,
    @SerializedName("lastvideos")
    val lastvideos: Lastvideos?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("object_type")
    val objectType: String?,
    @SerializedName("position")
    val position: Int?,
    @SerializedName("preview")
    val preview: Preview?,
    @SerializedName("qr_code")
    val qrCode: Any?,
    @SerializedName("release_date")
    val releaseDate: Int?,
    @SerializedName("schedule")
    val schedule: Schedule?,
    @SerializedName("season")
    val season: Season?,
    @SerializedName("seasons")
    val seasons: List<Any>?,
    @SerializedName("seo")
    val seo: Seo?,
    @SerializedName("share")
    val share: String?,
    @SerializedName("subtitle")
    val subtitle: Any?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("total")
    val total: Total?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("video_download")
    val videoDownload: Int?
)
