package wps.player.models

/**
 * The part of a video, in milliseconds, during which "skip recap" is offered.
 */
data class SkipRecapInterval(val start: Long, val end: Long, val duration: Long)
