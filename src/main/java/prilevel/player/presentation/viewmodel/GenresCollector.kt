/*
 * Final collector that writes each received genre list into the view model's genres state,
 * overwriting the earlier list.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.genres.GenreEntity
import kotlinx.coroutines.flow.FlowCollector

internal class GenresCollector(
    private val viewModel: PlayerViewModel,
) : FlowCollector<List<GenreEntity>> {
    override suspend fun emit(value: List<GenreEntity>) {
        viewModel._genresState.value = value
    }
}
