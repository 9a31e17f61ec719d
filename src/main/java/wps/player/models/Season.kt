package wps.player.models

/**
 * A season of a series.
 */
data class Season(
    val id: String? = null,
    val title: String = ""
)
