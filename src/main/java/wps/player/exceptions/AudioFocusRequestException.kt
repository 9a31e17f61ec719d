package wps.player.exceptions

/**
 * The audio focus request was refused or delayed.
 */
class AudioFocusRequestException(result: Int?) : Exception("Audio focus request failed: $result")
