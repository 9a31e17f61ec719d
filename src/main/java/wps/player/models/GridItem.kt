package wps.player.models

/**
 * One program of the channel grid, from start to end in epoch seconds. startSlot and endSlot are
 * the indexes of the first and the last grid slot it covers.
 */
data class GridItem(
    val id: String? = null,
    val title: String? = null,
    val image: String? = null,
    var start: Long,
    var end: Long,
    var startSlot: Int = 0,
    var endSlot: Int = 0
)
