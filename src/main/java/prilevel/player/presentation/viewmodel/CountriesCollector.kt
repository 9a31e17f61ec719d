/*
 * Final collector that writes every country list it receives, including null, straight into the
 * view model's countries state.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.country.CountriesCodesEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CountriesCollector(
    private val viewModel: PlayerViewModel,
) : FlowCollector<List<CountriesCodesEntity>?> {
    override suspend fun emit(value: List<CountriesCodesEntity>?) {
        viewModel._countriesState.value = value
    }
}
