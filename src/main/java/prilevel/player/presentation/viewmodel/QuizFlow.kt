/*
 * Wraps an untyped upstream flow so that collecting it yields nullable QuizResponse values, mapped
 * by a QuizFlowCollector created for each collection.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.quiz.QuizResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QuizFlow(private val flow: Flow<Any?>, private val viewModel: PlayerViewModel) : Flow<QuizResponse?> {
    override suspend fun collect(collector: FlowCollector<QuizResponse?>) {
        flow.collect(QuizFlowCollector(collector, viewModel))
    }
}
