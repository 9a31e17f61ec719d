/*
 * Defines the data contract the player's use cases depend on, largely mirroring
 * PlayerRemoteDataSource but with shapes ready for the domain layer. Results are delivered as
 * Flows. Season episodes are exposed as a PagingData stream with no page argument, so callers
 * never pick a page themselves. Genres and user rating are typed here rather than raw HTTP bodies,
 * so anything implementing this on top of the data source has to do that parsing.
 */
package prilevel.player.domain.repository

import androidx.paging.PagingData
import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.data.entity.blocks.AdjacentEpisodesResponse
import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.data.entity.country.CountriesCodesEntity
import prilevel.player.data.entity.genres.GenreEntity
import prilevel.player.data.entity.quiz.AnswerQuizResponse
import prilevel.player.data.entity.quiz.QuizResponse
import prilevel.player.data.entity.rating.UserRatingItem
import prilevel.player.data.entity.rating.UserRatingRequest
import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.data.entity.stream.VideoStreamResponse
import kotlinx.coroutines.flow.Flow

interface PlayerRepository {

    fun getCountries(): Flow<List<CountriesCodesEntity>>

    fun getChannels(): Flow<List<BlockEntity>>

    fun getSettings(): Flow<SettingsResponse>

    fun getVideoDetails(id: String): Flow<List<BlockEntity>>

    fun getProgramDetails(id: String): Flow<List<BlockEntity>>

    /**
     * Only the season id is taken; the remote page parameter is absent, so page loading is driven
     * through the PagingData stream rather than by the caller.
     */
    fun getEpisodesBySeason(seasonId: String): Flow<PagingData<VideoEntity>>

    fun getChannelDetails(
        id: String,
        start: Long?,
        end: Long?
    ): Flow<List<BlockEntity>>

    fun getChannelStream(id: String): Flow<ChannelStreamResponse>

    fun getVideoStream(id: String): Flow<VideoStreamResponse>

    fun logVideoProgress(id: String, seconds: Long): Flow<BaseResponse>

    /**
     * Returns parsed genre entities, where the matching remote call yields a raw response body.
     */
    fun getGenres(id: String): Flow<List<GenreEntity>>

    /**
     * The emitted item is nullable, so collectors must treat null as a valid value rather than as
     * an error.
     */
    fun getUserRating(id: String): Flow<UserRatingItem?>

    fun setUserRating(request: UserRatingRequest): Flow<BaseResponse>

    fun unsetUserRating(request: UserRatingRequest): Flow<BaseResponse>

    fun getAdjacentEpisodes(id: String): Flow<AdjacentEpisodesResponse>

    fun getQuiz(id: String): Flow<QuizResponse>

    fun answerQuiz(id: String, email: String, answers: Map<String, String>): Flow<AnswerQuizResponse>
}
