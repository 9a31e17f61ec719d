/*
 * Turns a rating of an item into a repository call: a NEUTRAL rating removes the user's rating,
 * and any other value sets it. Both paths return the repository's flow with each BaseResponse
 * wrapped in a Response.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.data.entity.rating.UserRatingRequest
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import wps.player.models.RatingType

class SetUserRatingUseCase(private val playerRepository: PlayerRepository, configuration: BaseUseCase.Configuration) : BaseUseCase<SetUserRatingUseCase.Request, SetUserRatingUseCase.Response>(configuration) {
    override fun process(request: Request): Flow<Response> {
        // NEUTRAL goes to unsetUserRating instead of being stored as a rating, but both branches
        // build the same UserRatingRequest from rate.value, type and itemId.
        return if (request.rate == RatingType.NEUTRAL) {
            playerRepository.unsetUserRating(
                    UserRatingRequest(
                            rate = request.rate.value,
                            type = request.type,
                            item = request.itemId
                    )
            ).map { response -> Response(response) }
        } else {
            playerRepository.setUserRating(
                    UserRatingRequest(
                            rate = request.rate.value,
                            type = request.type,
                            item = request.itemId
                    )
            ).map { response -> Response(response) }
        }
    }

    /**
     * type defaults to "videos", so callers rating videos need only pass itemId and rate.
     */
    data class Request(
            val itemId: String,
            val rate: RatingType,
            val type: String = "videos"
    ) : BaseUseCase.Request

    data class Response(
            val response: BaseResponse
    ) : BaseUseCase.Response
}
