/*
 * Holds one video entry of a home block as Gson reads it from JSON, with each annotation naming
 * the JSON key that fills each property. The key "continue" is a Kotlin keyword, so it is mapped
 * to continueX. Nested objects go to the Continue, Duration, Preview and Seo types. The entry also
 * carries program and season IDs, episode numbers, intro timing and subtitle track strings in
 * vtts.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.norvavio.data.data.response.defaultResponse.vod.Preview
import com.norvavio.data.data.response.defaultResponse.vod.Seo
import com.norvavio.data.data.response.defaultResponse.vod.Duration
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so any missing or null JSON key leaves null and callers must
 * null-check each one. Properties typed Any? take whatever Gson builds for that JSON value: a
 * String, a Double, a List, or a map for a JSON object.
 */
data class Programlastvideocustomsobject(
    @SerializedName("continue")
    val continueX: Continue?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("display_published")
    val displayPublished: Boolean?,
    @SerializedName("duration")
    val duration: Duration?,
    @SerializedName("episode")
    val episode: Int?,
    @SerializedName("favorite")
    val favorite: Boolean?,
    @SerializedName("geo_blocked")
    val geoBlocked: Int?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("intro_length")
    val introLength: Int?,
    @SerializedName("intro_start")
    val introStart: Int?,
    @SerializedName("kwikmotion_link")
    val kwikmotionLink: Any?,
    @SerializedName("media_type")
    val mediaType: String?,
    @SerializedName("next_episode")
    val nextEpisode: Int?,
    @SerializedName("object_type")
    val objectType: String?,
    @SerializedName("player")
    val player: Any?,
    @SerializedName("preview")
    val preview: Preview?,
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
    @SerializedName("video_embed")
    val videoEmbed: Any?,
    @SerializedName("video_url")
    val videoUrl: Any?,
    @SerializedName("vtts")
    val vtts: List<String?>?
)
