/*
 * Holds one channel as Gson reads it from JSON. Each property is bound to its JSON key through
 * @SerializedName, so the Kotlin names can differ, as with has_live becoming hasLive. Nested
 * objects such as the logo, cover, images, recent videos, quizzes and efc block are parsed into
 * their own entity classes.
 */
package prilevel.player.data.entity.channel

import com.google.gson.annotations.SerializedName
import prilevel.player.data.entity.common.ImageEntity
import prilevel.player.data.entity.common.ImagesEntity
import prilevel.player.data.entity.common.LastVideosEntity
import prilevel.player.data.entity.quiz.QuizEntity

/**
 * Every property is nullable, so a missing key simply leaves null. Properties typed Any? or
 * List<Any?> accept whatever shape the JSON holds; by Gson's default, objects arrive as maps,
 * arrays as lists and numbers as Double.
 */
data class ChannelEntity(
    @SerializedName("allimages")
    val allimages: ImagesEntity?,
    @SerializedName("cover")
    val cover: ImageEntity?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("efc")
    val efc: EfcEntity?,
    @SerializedName("frequency")
    val frequency: Any?,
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
    val id: String?,
    @SerializedName("lastvideos")
    val lastvideos: LastVideosEntity?,
    @SerializedName("logo")
    val logo: ImageEntity?,
    @SerializedName("object_type")
    val objectType: String?,
    @SerializedName("qr_code")
    val qrCode: String?,
    @SerializedName("qr_code_live")
    val qrCodeLive: String?,
    @SerializedName("quizzes")
    val quizzes: List<QuizEntity>?,
    @SerializedName("share")
    val share: Any?,
    @SerializedName("share_live")
    val shareLive: String?,
    @SerializedName("streams")
    val streams: Any?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String?
)
