package wps.player.models

/**
 * A video track the user can pick; without a group and track it stands for automatic selection.
 */
data class Quality(
    val name: String,
    val isSelected: Boolean,
    val groupId: String? = null,
    val trackIndex: Int? = null
) {
    val value: String
        get() = name

    /**
     * 720p and above.
     */
    val isHighQuality: Boolean
        get() = (name.removeSuffix("p").toIntOrNull() ?: 0) >= 720
}
