/*
 * Holds one nullable string per streaming protocol, DASH, HLS and Smooth Streaming, read from
 * JSON.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class ProtocolsEntity(

    @SerializedName("dash")
    val dash: String?,

    @SerializedName("hls")
    val hls: String?,

    @SerializedName("smoothStreaming")
    val smoothStreaming: String?
)
