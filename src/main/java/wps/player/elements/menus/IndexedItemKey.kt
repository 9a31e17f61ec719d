package wps.player.elements.menus

// Maps a list index to the value the given function computes for the item at that index.
class IndexedItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException instead of returning null.
     */
    override operator fun invoke(i: Int): Any? = key(items[i])
}
