/*
 * Overwrites the view model's settings state with each emitted settings response, including null.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.settings.SettingsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsStateCollector(private val viewModel: PlayerViewModel) : FlowCollector<SettingsResponse?> {
    override suspend fun emit(value: SettingsResponse?) {
        viewModel._settingsState.value = value
    }

}
