/*
 * PrilevelPlayer implements these callbacks and sets itself as viewModel.videoPlayerListener in
 * start, so each answer lands there. A reply can trigger further requests whose answers come back
 * through other methods here, so the order of calls follows the requests rather than this list.
 */
package prilevel.player.presentation

import androidx.paging.PagingData
import prilevel.player.data.entity.blocks.ProgramEntity
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.data.entity.channel.ChannelEntity
import prilevel.player.data.entity.channel.ChannelGridEntity
import prilevel.player.data.entity.country.CountriesCodesEntity
import prilevel.player.data.entity.genres.GenreEntity
import prilevel.player.data.entity.quiz.AnswerQuizResponse
import prilevel.player.data.entity.quiz.QuizResponse
import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.data.entity.stream.VideoStreamResponse
import prilevel.player.utils.PlayerError
import wps.player.models.RatingType

/**
 * What PlayerViewModel hears back from the backend, one call per answer.
 */
interface PlayerListener {
    fun onVideoStream(response: VideoStreamResponse)
    /**
     * Carries the channel id with the stream, because the response is matched to the channel it
     * answers.
     */
    fun onChannelStream(id: String, response: ChannelStreamResponse)
    /**
     * id names the video or channel that failed; error picks which menu the player raises.
     */
    fun onError(id: String, isRetryable: Boolean, error: PlayerError)
    fun onAdjacentEpisodes(previous: VideoEntity?, next: VideoEntity?)
    fun onQuizId(quizId: String)
    fun onChannelsList(channels: List<ChannelEntity>)
    fun onChannelGrid(channelGrid: ChannelGridEntity)
    /**
     * The answer to a live start with a blank id, giving the channel to play.
     */
    fun onChannelId(channelId: String)
    fun onCountries(countries: List<CountriesCodesEntity>)
    /**
     * seasonId names the season the paged episodes belong to.
     */
    fun onSeasonEpisodes(seasonId: String, episodes: PagingData<VideoEntity>)
    fun onGenres(genres: List<GenreEntity>)
    fun onProgramDetails(program: ProgramEntity)
    fun onVideoDetails(video: VideoEntity)
    fun onQuiz(quiz: QuizResponse)
    fun onSettings(settings: SettingsResponse)
    fun onQuizAnswerResponse(response: AnswerQuizResponse)
    fun onRating(ratingType: RatingType)
}
