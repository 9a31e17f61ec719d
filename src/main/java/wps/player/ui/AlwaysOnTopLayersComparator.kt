/*
 * Sorts elements by ascending PlayerLayer depthOrder; an element that is not a PlayerLayer makes
 * the cast throw ClassCastException.
 */
package wps.player.ui

import wps.player.models.PlayerLayer

internal class AlwaysOnTopLayersComparator<T> : Comparator<T> {
    override fun compare(
        o1: T,
        o2: T,
    ): Int {
        val layer1 = o1 as PlayerLayer
        val layer2 = o2 as PlayerLayer

        return compareValues(layer1.depthOrder, layer2.depthOrder)
    }
}
