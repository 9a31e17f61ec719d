/*
 * Holds player settings parsed by Gson from the JSON keys named in each SerializedName, which
 * differ from the Kotlin names for snake_case keys such as intro_length. Every field is nullable
 * with no default, so a key missing from the JSON leaves null and readers must check each one.
 * Nested objects map into other entity types, such as resolutions into ResolutionEntity and vtts
 * into VttEntity, while advertising and sources stay untyped as Any.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

/**
 * Intro and recap each arrive as a separate start and length pair of Int values.
 */
data class SettingsEntity(
    @SerializedName("adblocker") val adblocker: Boolean?,
    @SerializedName("advertising") val advertising: Any?,
    @SerializedName("age_rating") val ageRating: Int?,
    @SerializedName("aspectratio") val aspectratio: String?,
    @SerializedName("autostart") val autostart: Boolean?,
    @SerializedName("download") val download: Int?,
    @SerializedName("drm") val drm: DrmEntity?,
    @SerializedName("fairplay") val fairplay: FairplayEntity?,
    @SerializedName("ga") val ga: GaEntity?,
    @SerializedName("height") val height: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("intro_length") val introLength: Int?,
    @SerializedName("intro_start") val introStart: Int?,
    @SerializedName("recap_length") val recapLength: Int?,
    @SerializedName("recap_start") val recapStart: Int?,
    @SerializedName("mediaId") val mediaId: String?,
    @SerializedName("mpaa") val mpaa: MpaaEntity?,
    @SerializedName("next_episode") val nextEpisode: Int?,
    @SerializedName("playsInline") val playsInline: Boolean?,
    @SerializedName("preload") val preload: String?,
    @SerializedName("program") val program: String?,
    @SerializedName("protocols") val protocols: ProtocolsEntity?,
    @SerializedName("resolutions") val resolutions: List<ResolutionEntity>?,
    @SerializedName("resume") val resume: Boolean?,
    @SerializedName("season") val season: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("source_id") val sourceId: String?,
    @SerializedName("sources") val sources: List<Any?>?,
    @SerializedName("vtts") val vtts: List<VttEntity>?,
    @SerializedName("width") val width: String?
)
