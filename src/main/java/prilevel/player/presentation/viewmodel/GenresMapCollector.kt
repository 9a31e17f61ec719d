/*
 * Maps each upstream value to a genre list and emits it downstream. A success payload is unwrapped
 * and reported to the listener, while any other value becomes an empty list.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.genres.GenreEntity
import prilevel.player.domain.usecase.GenresUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class GenresMapCollector<T>(
    private val collector: FlowCollector<List<GenreEntity>>,
    private val viewModel: PlayerViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        var genres = emptyList<GenreEntity>()
        if (value is Result.Success<*>) {
            // A payload of another type throws ClassCastException here.
            genres = (value.data as GenresUseCase.Response).data
            viewModel.videoPlayerListener?.onGenres(genres)
        }
        collector.emit(genres)
    }
}
