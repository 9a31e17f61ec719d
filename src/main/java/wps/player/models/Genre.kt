package wps.player.models

/**
 * A genre of a program.
 */
data class Genre(
    val id: String? = null,
    val title: String? = null
)
