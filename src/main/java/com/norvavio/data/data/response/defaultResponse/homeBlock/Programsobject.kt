/*
 * Holds one program item from a home-block response as Gson parses it, reusing nested types such
 * as covers, schedule, SEO and totals from the vod package. JSON keys map to properties through
 * each @SerializedName. Every property is nullable, so a key missing from the payload leaves that
 * property null instead of failing parsing.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.norvavio.data.data.response.defaultResponse.vod.Covers
import com.norvavio.data.data.response.defaultResponse.vod.CoversOwn
import com.norvavio.data.data.response.defaultResponse.vod.Lastvideos
import com.norvavio.data.data.response.defaultResponse.vod.Preview
import com.norvavio.data.data.response.defaultResponse.vod.Schedule
import com.norvavio.data.data.response.defaultResponse.vod.Seo
import com.norvavio.data.data.response.defaultResponse.vod.Total
import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Channels

data class Programsobject(
    @SerializedName("access") val access: String?,
    @SerializedName("age_rating") val ageRating: Int?,
    @SerializedName("allimages") val allimages: Allimages?,
    @SerializedName("available_on") val availableOn: String?,
    @SerializedName("banner_view") val bannerView: String?,
    @SerializedName("channel") val channel: List<Any?>?,
    @SerializedName("channels") val channels: List<Channels?>?,
    @SerializedName("continue") val continueX: Continue?,
    @SerializedName("count_episodes") val countEpisodes: Int?,
    @SerializedName("count_promos") val countPromos: Int?,
    @SerializedName("count_seasons") val countSeasons: Int?,
    @SerializedName("count_trailers") val countTrailers: Int?,
    @SerializedName("covers") val covers: Covers?,
    @SerializedName("covers_own") val coversOwn: CoversOwn?,
    @SerializedName("description") val description: String?,
    @SerializedName("favorite") val favorite: Boolean?,
    @SerializedName("hide_publish_date") val hidePublishDate: Int?,
    @SerializedName("gallery") val gallery: List<Landscape?>?,
    @SerializedName("id") val id: String?,
    @SerializedName("langs") val langs: List<String?>?,
    @SerializedName("lastvideos") val lastvideos: Lastvideos?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("object_type") val objectType: String?,
    @SerializedName("position") val position: Int?,
    @SerializedName("preview") val preview: Preview?,
    @SerializedName("qr_code") val qrCode: String?,
    @SerializedName("release_date") val releaseDate: Long?,
    @SerializedName("schedule") val schedule: Schedule?,
    @SerializedName("season") val season: Any?,
    @SerializedName("seasons") val seasons: List<Season?>?,
    @SerializedName("seo") val seo: Seo?,
    @SerializedName("share") val share: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("total") val total: Total?,
    @SerializedName("type") val type: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("video_download") val videoDownload: Int?,
    @SerializedName("duration") var duration:ProgramDuration?=null,
)
