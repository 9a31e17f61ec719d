/*
 * Gson-mapped video stream response. Every field is nullable, so a key missing from the JSON
 * leaves its property null instead of failing to parse.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class VideoStreamResponse(
    @SerializedName("analytics")
    val analytics: String?,
    @SerializedName("genres")
    val genres: List<GenreEntity>?,
    @SerializedName("license")
    val license: String?,
    @SerializedName("set")
    val set: Int?,
    @SerializedName("settings")
    val settings: SettingsEntity?,
    @SerializedName("share")
    val share: ShareEntity?,
    @SerializedName("npaw")
    val npaw: Npaw?,
)
