/*
 * Holds a Gson-mapped preview with one string read from the capitalized JSON key "Mp4".
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

data class PreviewEntity(
    @SerializedName("Mp4")
    val mp4: String,
)
