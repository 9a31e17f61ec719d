/*
 * Declares the network-facing operations the player needs: countries, channels, settings, content
 * details, streams, progress logging, ratings, adjacent episodes and quizzes. Every call except
 * the season-episodes one returns a Kotlin Flow, so its work does not start until a collector
 * subscribes. The season-episodes call instead suspends and returns one page response directly.
 * Genres and user rating come back as Retrofit's raw Response<ResponseBody>, which leaves status
 * checks and body parsing to whoever consumes them.
 */
package prilevel.player.domain.remoteDatasource

import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.data.entity.blocks.AdjacentEpisodesResponse
import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.data.entity.blocks.ProjectsBlockListResponse
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.data.entity.country.CountriesCodesEntity
import prilevel.player.data.entity.quiz.AnswerQuizResponse
import prilevel.player.data.entity.quiz.QuizResponse
import prilevel.player.data.entity.rating.UserRatingRequest
import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.data.entity.stream.VideoStreamResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response

interface PlayerRemoteDataSource {

    fun getCountries(): Flow<List<CountriesCodesEntity>>

    fun getChannels(): Flow<List<BlockEntity>>

    fun getSettings(): Flow<SettingsResponse>

    fun getVideoDetails(id: String): Flow<List<BlockEntity>>

    /**
     * Both start and end are nullable, so a caller may request channel details with either or both
     * bounds left out.
     */
    fun getChannelDetails(
        id: String,
        start: Long?,
        end: Long?
    ): Flow<List<BlockEntity>>

    fun getProgramDetails(id: String): Flow<List<BlockEntity>>

    /**
     * The page argument is nullable, and this call returns one response object instead of a
     * stream.
     */
    suspend fun getEpisodesBySeason(seasonId: String, page: Int?): ProjectsBlockListResponse<VideoEntity>

    fun getChannelStream(id: String): Flow<ChannelStreamResponse>

    fun getVideoStream(id: String): Flow<VideoStreamResponse>

    fun logVideoProgress(id: String, seconds: Long): Flow<BaseResponse>

    /**
     * Unlike the typed calls, a non-success HTTP status arrives here as a Response value, so the
     * caller must inspect it.
     */
    fun getGenres(id: String): Flow<Response<ResponseBody>>

    fun getUserRating(id: String): Flow<Response<ResponseBody>>

    fun setUserRating(request: UserRatingRequest): Flow<BaseResponse>

    fun unsetUserRating(request: UserRatingRequest): Flow<BaseResponse>

    fun getAdjacentEpisodes(id: String): Flow<AdjacentEpisodesResponse>

    fun getQuiz(id: String): Flow<QuizResponse>

    fun answerQuiz(id: String, email: String, answers: Map<String, String>): Flow<AnswerQuizResponse>
}
