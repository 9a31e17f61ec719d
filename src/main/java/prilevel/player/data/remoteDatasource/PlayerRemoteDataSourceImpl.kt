/*
 * Maps each player request to one PlayerService call, mostly wrapped in a cold Flow that emits a
 * single result. Endpoint paths come from PlayerConfig.ENDPOINTS templates, with the "{id}"
 * placeholder filled in before the call. A few methods pass the id straight to the service
 * instead. Nothing is cached, so each collection of a returned flow sends its own request, and an
 * exception thrown by the service reaches the collector in place of a value.
 */
package prilevel.player.data.remoteDatasource

import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.data.entity.blocks.AdjacentEpisodesResponse
import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.data.entity.blocks.ProjectsBlockListResponse
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.data.entity.country.CountriesCodesEntity
import prilevel.player.data.entity.quiz.AnswerQuizRequest
import prilevel.player.data.entity.quiz.AnswerQuizResponse
import prilevel.player.data.entity.quiz.QuizResponse
import prilevel.player.data.entity.rating.UserRatingRequest
import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.data.entity.stream.VideoStreamResponse
import prilevel.player.data.network.service.PlayerService
import prilevel.player.domain.remoteDatasource.PlayerRemoteDataSource
import prilevel.player.utils.PlayerConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Keeps no state of its own beyond the injected service.
 */
internal class PlayerRemoteDataSourceImpl(
    private val playerService: PlayerService
) : PlayerRemoteDataSource {
    override fun getVideoStream(id: String): Flow<VideoStreamResponse> = flow {
        // Because of the flow builder, the path is built and the request sent only when the flow
        // is collected, not when this method returns. String.replace swaps every "{id}" for the
        // raw id without URL encoding, so the id "42" turns "v/{id}" into "v/42".
        val path = PlayerConfig.ENDPOINTS.videoPlayerPath.replace("{id}", id)
        emit(playerService.getVideoStream(path))
    }

    override fun getChannelStream(id: String): Flow<ChannelStreamResponse> = flow {
        val path = PlayerConfig.ENDPOINTS.channelPlayerPath.replace("{id}", id)
        emit(playerService.getChannelStream(path))
    }

    /**
     * getChannels and getChannelDetails both go through playerService.getChannel; only the details
     * variant sends a time window.
     */
    override fun getChannels(): Flow<List<BlockEntity>> = flow {
        val path = PlayerConfig.ENDPOINTS.channelsPath
        emit(playerService.getChannel(path))
    }

    /**
     * start and end are passed on as given, including null.
     */
    override fun getChannelDetails(id: String, start: Long?, end: Long?): Flow<List<BlockEntity>> = flow {
        val path = PlayerConfig.ENDPOINTS.channelPagePath.replace("{id}", id)
        emit(playerService.getChannel(path, start, end))
    }

    override fun getProgramDetails(id: String): Flow<List<BlockEntity>> = flow {
        val path = PlayerConfig.ENDPOINTS.programDetailsPath.replace("{id}", id)
        emit(playerService.getProgramDetails(path))
    }

    override fun getVideoDetails(id: String): Flow<List<BlockEntity>> = flow {
        val path = PlayerConfig.ENDPOINTS.videoDetailsPath.replace("{id}", id)
        emit(playerService.getVideoDetails(path))
    }

    /**
     * The id goes to the service as an argument rather than into a configured path, as in
     * getGenres and getUserRating.
     */
    override fun getAdjacentEpisodes(id: String): Flow<AdjacentEpisodesResponse> = flow {
        emit(playerService.getAdjacentEpisodes(id = id))
    }

    /**
     * Unlike the other methods, this is a plain suspend call, so the request runs as soon as it is
     * invoked. A null page is passed on unchanged.
     */
    override suspend fun getEpisodesBySeason(
        seasonId: String,
        page: Int?
    ): ProjectsBlockListResponse<VideoEntity> {

        return playerService.getEpisodesBySeason(seasonId = seasonId, page = page)
    }

    /**
     * The raw Retrofit Response is emitted, so the caller must check the status and read the body
     * itself. A non-success status arrives as a value, not an exception.
     */
    override fun getGenres(id: String): Flow<Response<ResponseBody>> = flow {
        emit(playerService.getGenres(id = id))
    }

    override fun getSettings(): Flow<SettingsResponse> = flow {
        emit(playerService.getSettings())
    }

    override fun getUserRating(id: String): Flow<Response<ResponseBody>> = flow {
        emit(playerService.getUserRating(id = id))
    }

    /**
     * Setting and unsetting a rating use the same request type and differ only in the service
     * call.
     */
    override fun setUserRating(request: UserRatingRequest): Flow<BaseResponse> = flow {
        val response = playerService.setUserRating(request = request)
        emit(response)
    }

    override fun unsetUserRating(request: UserRatingRequest): Flow<BaseResponse> = flow {
        val response = playerService.unsetUserRating(request = request)
        emit(response)
    }

    override fun logVideoProgress(
        id: String,
        seconds: Long
    ): Flow<BaseResponse> = flow {
        // The id is sent as videoId, together with the position in seconds.
        val response = playerService.logVideoProgress(videoId = id, seconds = seconds)
        emit(response)
    }

    override fun getQuiz(id: String): Flow<QuizResponse> = flow {
        val path = PlayerConfig.ENDPOINTS.quizPath.replace("{id}", id)
        emit(playerService.getQuiz(path))
    }

    override fun answerQuiz(
        id: String,
        email: String,
        answers: Map<String, String>
    ): Flow<AnswerQuizResponse> = flow {
        val path = PlayerConfig.ENDPOINTS.answerQuizPath.replace("{id}", id)
        // The email and answers travel together in one request body.
        val requestBody = AnswerQuizRequest(email, answers)
        emit(playerService.answerQuiz(
            url = path,
            request = requestBody
        ))
    }

    /**
     * The whole country list arrives as one emission.
     */
    override fun getCountries(): Flow<List<CountriesCodesEntity>> = flow{
        emit(playerService.getCountries())
    }

}
