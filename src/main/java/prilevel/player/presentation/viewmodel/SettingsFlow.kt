/*
 * Wraps an untyped upstream flow into a stream of nullable SettingsResponse values, passing each
 * upstream value to a new SettingsFlowCollector for each collection.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.settings.SettingsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsFlow(private val flow: Flow<Any?>, private val viewModel: PlayerViewModel) : Flow<SettingsResponse?> {

    override suspend fun collect(collector: FlowCollector<SettingsResponse?>) {
        flow.collect(SettingsFlowCollector(collector, viewModel))
    }

}
