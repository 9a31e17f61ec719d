/*
 * Gson model of viewing progress for a video: position in seconds (also read from continue_time),
 * duration, timestamp, season and episode data and a cover; percent returns the received value or
 * derives one.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

data class ContinueEntity(
    @SerializedName("object_type")
    val objectType: String?,
    @SerializedName("video")
    val video: String,
    @SerializedName(value = "seconds", alternate = ["continue_time"])
    val seconds: Long? = 0L,
    @SerializedName("duration")
    val duration: Long? = 0L,
    @SerializedName("timestamp")
    val timestamp: Long? = 0L,
    @SerializedName("season_id")
    val seasonId: String? = null,
    @SerializedName("season_number")
    val seasonNumber: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("episode_number")
    val episodeNumber: String? = null
) {
    // Falls back to the progress computed from seconds and duration when no percent was received
    @get:SerializedName("percent")
    var percent: Int? = null
        get() {
            if (field == null && seconds != null && duration != null && duration != 0L) {
                // Integer division truncates, so 90 seconds of a 200-second video gives 9000 / 200
                // = 45; a zero duration is ruled out above, avoiding division by zero.
                val divider = (seconds * 100) / duration
                return divider.toInt()
            }
            return field
        }
        /**
         * The setter is private, so outside code can only read percent.
         */
        private set
}
