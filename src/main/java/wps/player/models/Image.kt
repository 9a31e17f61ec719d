package wps.player.models

/**
 * The URLs of one image in each of its sizes.
 */
data class Image(
    val orig: String? = null,
    val big: String? = null,
    val fullHd: String? = null,
    val single: String? = null,
    val full: String? = null,
    val small: String? = null,
    val tiny: String? = null
)
