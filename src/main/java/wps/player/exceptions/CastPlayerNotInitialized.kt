package wps.player.exceptions

/**
 * No cast player could be set up, so cast controls do nothing.
 */
class CastPlayerNotInitialized : Exception("Cast player is not initialized")
