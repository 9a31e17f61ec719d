/*
 * Adapts an untyped source flow into a flow of nullable country lists. Each collect call wraps the
 * downstream collector in a new CountriesMapCollector.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.country.CountriesCodesEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CountriesMappedFlow(
    private val flow: Flow<Any?>,
    private val viewModel: PlayerViewModel,
) : Flow<List<CountriesCodesEntity>?> {
    override suspend fun collect(collector: FlowCollector<List<CountriesCodesEntity>?>) {
        flow.collect(CountriesMapCollector(collector, viewModel))
    }
}
