package wps.player.elements.other

import androidx.compose.runtime.MutableState

// Toggles the selection and reports the new value to the select action.
class DefaultTypeSwitchToggleClick(
    private val dts: DefaultTypeSwitch,
    private val isVideoSelected: MutableState<Boolean>
): () -> Unit {
    /**
     * Write first: isVideoSelected is the switch's own state, so the action receives the new
     * value.
     */
    override fun invoke() {
        dts.isVideoSelectedSource.value = !isVideoSelected.value
        dts.selectAction?.invoke(isVideoSelected.value)
    }
}
