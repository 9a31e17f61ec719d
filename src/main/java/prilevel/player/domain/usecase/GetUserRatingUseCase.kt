/*
 * Fetches a user's rating by id from the player repository and wraps each emitted item in a
 * Response without changing it.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.rating.UserRatingItem
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserRatingUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetUserRatingUseCase.Request, GetUserRatingUseCase.Response>(configuration) {

    override fun process(request: Request): Flow<Response> {
        // The repository gets only the request id, and each value it emits becomes one Response.
        return playerRepository.getUserRating(request.id).map { response ->
            Response(data = response)
        }
    }

    data class Request(val id: String) : BaseUseCase.Request

    /**
     * The data is nullable, so a null from the repository passes through as is and collectors must
     * handle it.
     */
    data class Response(
        val data: UserRatingItem?
    ) : BaseUseCase.Response

}
