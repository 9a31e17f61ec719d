package wps.player.models

/**
 * A video or an episode shown by the player. duration is already formatted for display, progress
 * is the watched part in percent and continueFrom the second to resume from.
 */
data class Video(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val date: String? = null,
    val displayDate: Boolean? = null,
    val duration: String? = null,
    val progress: Float? = null,
    val continueFrom: Int? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val programTitle: String? = null
)
