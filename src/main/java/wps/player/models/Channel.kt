package wps.player.models

/**
 * A live channel; type is "audio" for radio channels.
 */
data class Channel(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val logo: Image? = null
)
