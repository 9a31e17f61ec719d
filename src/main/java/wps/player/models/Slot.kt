package wps.player.models

/**
 * One column of the channel grid, from start to end in epoch seconds.
 */
data class Slot(val start: Long, val end: Long)
