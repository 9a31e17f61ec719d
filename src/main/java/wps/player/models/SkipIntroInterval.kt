package wps.player.models

/**
 * The part of a video, in milliseconds, during which "skip intro" is offered.
 */
data class SkipIntroInterval(val start: Long, val end: Long, val duration: Long)
