/*
 * Fetches a quiz by id from the player repository and wraps each emitted QuizResponse in a
 * Response for callers of this use case.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.quiz.QuizResponse
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetQuizUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetQuizUseCase.Request, GetQuizUseCase.Response>(configuration) {

    override fun process(request: Request): Flow<Response> {
        // Only the request id is passed on, and map does not catch errors from the repository
        // flow, so they reach the collector.
        return playerRepository.getQuiz(request.id).map {
            Response(data = it)
        }
    }

    data class Request(val id: String) : BaseUseCase.Request

    data class Response(
        val data: QuizResponse
    ) : BaseUseCase.Response

}
