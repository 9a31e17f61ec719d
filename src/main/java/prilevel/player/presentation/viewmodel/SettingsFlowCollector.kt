/*
 * Converts upstream results into SettingsResponse values. On success the response goes to the
 * listener and is then emitted; otherwise null is emitted.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.domain.usecase.SettingsUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsFlowCollector(private val collector: FlowCollector<SettingsResponse?>, private val viewModel: PlayerViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        var data: SettingsResponse? = null
        if (value is Result.Success<*>)
            // The listener sees the settings before downstream collectors receive them. A payload
            // that is not a SettingsUseCase.Response makes the cast throw.
            data = (value.data as SettingsUseCase.Response).data.apply {
                viewModel.videoPlayerListener?.onSettings(this)
            }
        collector.emit(data)
    }

}
