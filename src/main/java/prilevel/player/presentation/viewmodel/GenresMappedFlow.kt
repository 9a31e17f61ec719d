/*
 * Presents an untyped source flow as a flow of genre lists by collecting it through a new
 * GenresMapCollector each time.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.genres.GenreEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GenresMappedFlow(
    private val flow: Flow<Any?>,
    private val viewModel: PlayerViewModel,
) : Flow<List<GenreEntity>> {
    override suspend fun collect(collector: FlowCollector<List<GenreEntity>>) {
        flow.collect(GenresMapCollector(collector, viewModel))
    }
}
