package wps.player.models

/**
 * A subtitle the user can pick: a text track of the stream (group and track), or a VTT file at
 * url in language that is added to the stream when it starts.
 */
data class Subtitle(
    val name: String,
    val isSelected: Boolean = false,
    val groupId: String? = null,
    val trackIndex: Int? = null,
    val url: String? = null,
    val language: String = name
)
