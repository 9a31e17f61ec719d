/*
 * Describes one watch-history entry as Gson reads it from a JSON response, reusing nested types
 * from the vod package for images, covers, previews, schedules and totals. Each property is tied
 * to its JSON key by @SerializedName, so the Kotlin property names can differ from the keys. Every
 * property is nullable, so a key missing from the payload leaves its property null instead of
 * failing the parse.
 */
package com.norvavio.data.data.response.defaultResponse.history

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Allimages
import com.norvavio.data.data.response.defaultResponse.vod.Covers
import com.norvavio.data.data.response.defaultResponse.vod.CoversOwn
import com.norvavio.data.data.response.defaultResponse.vod.Lastvideos
import com.norvavio.data.data.response.defaultResponse.vod.Preview
import com.norvavio.data.data.response.defaultResponse.vod.Schedule
import com.norvavio.data.data.response.defaultResponse.vod.Total

/**
 * The property continueX reads the key continue, which is a reserved word in Kotlin, and season
 * reads season_number, not a key named season. Gson fills the properties typed Any? by their JSON
 * shape: a number such as 7 for imdb_rating_10 arrives as the Double 7.0, an object becomes a map
 * and an array becomes a list, so callers must check the runtime type before using them. Because
 * this is a data class, equals and hashCode compare all of these properties, including nested
 * objects, so two entries with the same id but any other differing field are unequal.
 */
data class WatchHistoryItem(
    @SerializedName("access")
    val access: String?,
    @SerializedName("actors")
    val actors: List<Any?>?,
    @SerializedName("age_rating")
    val ageRating: Int?,
    @SerializedName("season_id")
    val seasonId: String? = null,
    @SerializedName("allimages")
    val allimages: Allimages?,
    @SerializedName("api_endpoint")
    val apiEndpoint: String?,
    @SerializedName("audio_track_languages")
    val audioTrackLanguages: List<Any?>?,
    @SerializedName("available_on")
    val availableOn: String?,
    @SerializedName("banner_view")
    val bannerView: String?,
    @SerializedName("channel")
    val channel: Any?,
    @SerializedName("channels")
    val channels: List<Any?>?,
    @SerializedName("closed_caption_languages")
    val closedCaptionLanguages: List<Any?>?,
    @SerializedName("coming_soon")
    val comingSoon: Boolean?,
    @SerializedName("continue")
    val continueX: Continue?,
    @SerializedName("count_episodes")
    val countEpisodes: Int?,
    @SerializedName("episode")
    val episode: Int?,
    @SerializedName("count_promos")
    val countPromos: Int?,
    @SerializedName("count_seasons")
    val countSeasons: Int?,
    @SerializedName("count_trailers")
    val countTrailers: Int?,
    @SerializedName("covers")
    val covers: Covers?,
    @SerializedName("covers_own")
    val coversOwn: CoversOwn?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("favorite")
    val favorite: Boolean?,
    @SerializedName("has_video")
    val hasVideo: Boolean?,
    @SerializedName("hide_publish_date")
    val hidePublishDate: Int?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("image_internal")
    val imageInternal: String?,
    @SerializedName("imdb_rating_10")
    val imdbRating10: Any?,
    @SerializedName("imdb_rating_5")
    val imdbRating5: Any?,
    @SerializedName("is_new")
    val isNew: Boolean?,
    @SerializedName("langs")
    val langs: List<String>?,
    @SerializedName("lastvideos")
    val lastvideos: Lastvideos?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("object_type")
    val objectType: String?,
    @SerializedName("og")
    val og: Og?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("preview")
    val preview: Preview?,
    @SerializedName("qr_code")
    val qrCode: String?,
    @SerializedName("relations")
    val relations: Any?,
    @SerializedName("release_date")
    val releaseDate: Int?,
    @SerializedName("schedule")
    val schedule: Schedule?,
    @SerializedName("season_number")
    val season: Any?,
    @SerializedName("share")
    val share: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("program_title")
    val programTitle: String?,
    @SerializedName("season_title")
    val seasonTitle: String?,
    @SerializedName("total")
    val total: Total?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("video_download")
    val videoDownload: Int?,
    @SerializedName("year")
    val year: String?
)
