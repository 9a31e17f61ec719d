/*
 * Exposes an untyped upstream flow as a stream of vote strings, with a RatingFlowCollector doing
 * the mapping for each collection.
 */
package prilevel.player.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RatingFlow(private val flow: Flow<Any?>, private val viewModel: PlayerViewModel) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(RatingFlowCollector(collector, viewModel))
    }

}
