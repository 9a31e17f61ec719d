/*
 * Reapplies a saved screen orientation to the hosting activity; it does nothing if no orientation
 * was saved or no activity is found.
 */
package wps.player.ui

import kotlin.jvm.internal.Ref
import wps.player.utils.findActivity

internal class RestoreOrientation(
        private val oldOrientation: Ref.ObjectRef<Int?>,
        private val renderer: PlayerRenderer,
) : () -> Unit {
    override fun invoke() {
        // The shared ref is read when the call runs, so a value stored after construction is used.
        oldOrientation.element?.let {
            val activity = renderer.context.findActivity()
            activity?.requestedOrientation = it
        }
    }
}
