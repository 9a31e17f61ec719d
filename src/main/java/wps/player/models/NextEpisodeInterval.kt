package wps.player.models

/**
 * The part of a video, in milliseconds, during which the next episode is offered. It begins
 * duration before the end of the stream, so start and end are set again once the stream's total
 * duration is known.
 */
class NextEpisodeInterval(start: Long, end: Long, val duration: Long) {
    var start: Long = start
        private set
    var end: Long = end
        private set

    fun updateStartFromTotal(totalDuration: Long) {
        start = (totalDuration - duration).coerceAtLeast(0L)
    }

    fun updateEndFromTotal(totalDuration: Long) {
        end = totalDuration
    }
}
