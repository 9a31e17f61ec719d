/*
 * Holds one video record as Gson parses it from JSON. Each property is bound to its JSON key
 * through @SerializedName, and nested objects are handed to ImagesEntity, PreviewEntity,
 * ContinueEntity, DurationEntity and SeoEntity.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

import prilevel.player.data.entity.common.ImagesEntity
import prilevel.player.data.entity.common.SeoEntity

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor, and any
 * key missing from the JSON stays null. Properties typed Any, and the items of vtts, take Gson's
 * generic form: JSON objects become maps, arrays become lists and any number becomes a Double, so
 * callers must check the runtime type before use. A fractional JSON number in an Int field such as
 * seasonNumber makes Gson fail. The name `continue` needs backticks because it is a Kotlin
 * keyword.
 */
data class VideoEntity(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("object_type")
    val objectType: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("share")
    val share: String? = null,
    @SerializedName("qr_code")
    val qrCode: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("program_id")
    val programId: String? = null,
    @SerializedName("program_title")
    val programTitle: String? = null,
    @SerializedName("media_type")
    val mediaType: String? = null,
    @SerializedName("season_number")
    val seasonNumber: Int? = null,
    @SerializedName("season_id")
    val seasonId: String? = null,
    @SerializedName("episode")
    val episode: Int? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("intro_start")
    val introStart: Int? = null,
    @SerializedName("intro_length")
    val introLength: Int? = null,
    @SerializedName("next_episode")
    val nextEpisode: Int? = null,
    @SerializedName("published")
    val published: Long? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("allimages")
    val allImages: ImagesEntity? = null,
    @SerializedName("preview")
    val preview: PreviewEntity? = null,
    @SerializedName("video_embed")
    val videoEmbed: Any? = null,
    @SerializedName("video_url")
    val videoUrl: Any? = null,
    @SerializedName("continue")
    val `continue`: ContinueEntity? = null,
    @SerializedName("kwikmotion_link")
    val kwikmotionLink: Any? = null,
    @SerializedName("duration")
    val duration: DurationEntity? = null,
    @SerializedName("seo")
    val seo: SeoEntity? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("source_id")
    val sourceId: String? = null,
    @SerializedName("favorite")
    val favorite: Boolean? = null,
    @SerializedName("player")
    val player: Any? = null,
    @SerializedName("vtts")
    val vtts: List<Any>? = null,
    @SerializedName("geo_blocked")
    val geoBlocked: Int? = null,
    @SerializedName("display_published")
    val displayPublished: Boolean? = null
)
