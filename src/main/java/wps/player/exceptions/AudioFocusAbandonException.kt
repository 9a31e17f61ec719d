package wps.player.exceptions

/**
 * The audio focus could not be given back.
 */
class AudioFocusAbandonException : Exception("Audio focus could not be abandoned")
