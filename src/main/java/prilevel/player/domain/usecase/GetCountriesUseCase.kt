/*
 * Wraps each country list that the player repository emits in a Response, so callers get it
 * through the shared use case contract.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.country.CountriesCodesEntity
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCountriesUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetCountriesUseCase.Request, GetCountriesUseCase.Response>(configuration) {

    override fun process(request: Request): Flow<Response> {
        return playerRepository.getCountries()
            .map {
                Response(data = it)
            }
    }

    /**
     * The request is a singleton because fetching countries needs no input, and process never
     * reads it.
     */
    object Request : BaseUseCase.Request

    data class Response(val data: List<CountriesCodesEntity>) : BaseUseCase.Response

}
