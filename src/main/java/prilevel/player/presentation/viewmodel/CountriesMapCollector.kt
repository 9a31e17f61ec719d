/*
 * Maps each upstream value to a nullable country list and always forwards the result downstream.
 * Only a Result.Success is unwrapped and reported to the listener. Any other value becomes null.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.country.CountriesCodesEntity
import prilevel.player.domain.usecase.GetCountriesUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class CountriesMapCollector<T>(
    private val collector: FlowCollector<List<CountriesCodesEntity>?>,
    private val viewModel: PlayerViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null stays the result for loading, error or unknown values.
        var countries: List<CountriesCodesEntity>? = null
        if (value is Result.Success<*>) {
            countries = (value.data as GetCountriesUseCase.Response).data
            viewModel.videoPlayerListener?.onCountries(countries)
        }
        collector.emit(countries)
    }
}
