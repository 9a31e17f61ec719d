/*
 * Picks a single video out of each details result, tells the player listener about it, and
 * forwards either that video or null.
 */
package prilevel.player.presentation.viewmodel

import prilevel.player.data.entity.base.Result
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.domain.usecase.VideoDetailsUseCase

import kotlinx.coroutines.flow.FlowCollector

class VideoDetailsMapCollector(
    private val collector: FlowCollector<VideoEntity?>,
    private val viewModel: PlayerViewModel,
) : FlowCollector<Result<VideoDetailsUseCase.Response>> {
    override suspend fun emit(value: Result<VideoDetailsUseCase.Response>) {
        val videoDetails = if (value is Result.Success) {
            // This takes the first video of the first data entry. If either list is empty, or
            // videos is null, the result is null instead of an exception.
            value.data.data.getOrNull(0)
                ?.videos?.getOrNull(0)
                ?.apply {
                    // Only a video that is found reaches the listener; a null result skips the
                    // callback.
                    viewModel.videoPlayerListener?.onVideoDetails(this)
                }
        } else {
            null
        }
        collector.emit(videoDetails)
    }
}
