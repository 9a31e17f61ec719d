/*
 * Compares PlayerLayer values by depthOrder, so sorting puts lower depthOrder first and treats
 * ties as equal.
 */
package wps.player.ui

import kotlin.comparisons.compareValues

import wps.player.models.PlayerLayer

public class PlayerRendererSideMenusLayers2InvokeInlinedSortedBy1<T> : java.util.Comparator<PlayerLayer> {
    override fun compare(a: PlayerLayer, b: PlayerLayer): Int {
        return compareValues(a.depthOrder, b.depthOrder)
    }
}
