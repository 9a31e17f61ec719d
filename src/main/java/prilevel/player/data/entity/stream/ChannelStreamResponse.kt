/*
 * Gson fills both stream blocks from JSON, and either is null when its key is absent.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

class ChannelStreamResponse(
    @SerializedName("streams")
    val streams: StreamEntity?,
    @SerializedName("audio_streams")
    val audioStreams: StreamEntity?
)
