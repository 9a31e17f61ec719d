package wps.player.models

/**
 * One day of the channel grid, from start to end in epoch seconds, named by key.
 */
data class Interval(
    val start: Long,
    val end: Long,
    val key: LocalizationKey,
    var isSelected: Boolean = false
)
