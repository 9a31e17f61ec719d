/*
 * Holds one Gson-mapped resolution entry whose four fields, numbers and size included, arrive as
 * nullable strings.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class ResolutionEntity (
    @SerializedName("bitrate") val bitrate: String?,
    @SerializedName("key") val key: String?,
    @SerializedName("size") val size: String?,
    @SerializedName("url") val url: String?
)
