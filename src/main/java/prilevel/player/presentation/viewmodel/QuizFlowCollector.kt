/*
 * Maps upstream results to QuizResponse values, notifying the view model's listener on success and
 * emitting null for any value that is not a Result.Success.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.quiz.QuizResponse
import prilevel.player.domain.usecase.GetQuizUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class QuizFlowCollector(private val collector: FlowCollector<QuizResponse?>, private val viewModel: PlayerViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        var data: QuizResponse? = null
        if (value is Result.Success<*>)
            // apply returns the response itself, so the listener and data get the same object. The
            // cast throws if the payload is not a GetQuizUseCase.Response.
            data = (value.data as GetQuizUseCase.Response).data.apply {
                viewModel.videoPlayerListener?.onQuiz(this)
            }
        collector.emit(data)
    }

}
