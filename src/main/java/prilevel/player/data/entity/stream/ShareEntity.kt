/*
 * Gson-mapped share data carrying one nullable video string, null when absent.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class ShareEntity (
    @SerializedName("video") val video: String?
)
