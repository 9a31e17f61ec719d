package wps.player.models

/**
 * The stream of a live channel.
 */
data class ChannelStream(
    val channelId: String? = null,
    val url: String? = null,
    val drmLicense: String? = null
)
