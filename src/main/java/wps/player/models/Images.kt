package wps.player.models

/**
 * The images of an item in each of its shapes.
 */
data class Images(
    val landscape: Image? = null,
    val portrait: Image? = null,
    val square: Image? = null,
    val tvportrait: Image? = null
)
