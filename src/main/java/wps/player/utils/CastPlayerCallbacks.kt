package wps.player.utils

/**
 * What the local player tells the cast manager.
 */
interface CastPlayerCallbacks {
    fun onVideoReady()
}
