/*
 * Submits quiz answers together with an email for a given quiz id through PlayerRepository. Each
 * AnswerQuizResponse is wrapped in this use case's Response for BaseUseCase.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.quiz.AnswerQuizResponse
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AnswerQuizUseCase(
    private val playerRepository: PlayerRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<AnswerQuizUseCase.Request, AnswerQuizUseCase.Response>(configuration) {

    data class Request(
        val id: String,
        val email: String,
        val answers: Map<String, String>
    ) : BaseUseCase.Request

    data class Response(
        val data: AnswerQuizResponse
    ) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> {
        // Produces one Response per emission, and failures from the repository flow pass through
        // untouched.
        return playerRepository.answerQuiz(request.id, request.email, request.answers).map { Response(it) }
    }
}
