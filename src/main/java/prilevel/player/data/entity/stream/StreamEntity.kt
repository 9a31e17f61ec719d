/*
 * Gson-mapped stream payload: one nullable string per format key (hls, mpd, smooth), plus npaw
 * data.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

class StreamEntity(
    @SerializedName("hls")
    val hls: String?,
    @SerializedName("mpd")
    val mpd: String?,
    @SerializedName("smooth")
    val smooth: String?,
    @SerializedName("npaw")
    val npaw: Npaw?,
)
