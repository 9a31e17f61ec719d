package wps.player.models

/**
 * An audio track of the stream the user can pick.
 */
data class AudioTrack(
    val name: String,
    val isSelected: Boolean,
    val groupId: String? = null,
    val trackIndex: Int? = null
) {
    val language: String
        get() = name
}
