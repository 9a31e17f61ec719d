/*
 * Declares the Retrofit API for the player. Each suspend method makes one HTTP call to the URL
 * given in @Url, which replaces the base URL path. Many methods default that URL to a path from
 * PlayerConfig.ENDPOINTS, so callers pass only query values or a body. Responses are parsed into
 * entity types, except two methods that hand back the raw body. For the typed returns, Retrofit
 * throws HttpException on a non-2xx status, which NetworkExceptionHandler turns into use-case
 * errors.
 */
package prilevel.player.data.network.service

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
import prilevel.player.utils.PlayerConfig
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface PlayerService {

    @GET
    suspend fun getProgramDetails(
        @Url url: String
    ): List<BlockEntity>

    /**
     * Null query values are left out of the request, so the default page of null lets the server
     * choose its own first page, while ipp defaults to 10 items per page.
     */
    @GET
    suspend fun getEpisodesBySeason(
        @Url url: String = PlayerConfig.ENDPOINTS.videoPath,
        @Query("season") seasonId: String,
        @Query("page") page: Int? = null,
        @Query("ipp") ipp: Int? = 10
    ): ProjectsBlockListResponse<VideoEntity>

    @GET
    suspend fun getChannels(
        @Url url: String
    ): List<BlockEntity>

    /**
     * With both timestamps null the request carries no ts_start or ts_end, leaving the time window
     * to the server.
     */
    @GET
    suspend fun getChannel(
        @Url url: String,
        @Query("ts_start") start: Long? = null,
        @Query("ts_end") end: Long? = null
    ): List<BlockEntity>

    @GET
    suspend fun getChannelStream(
        @Url url: String
    ): ChannelStreamResponse

    /**
     * The defaults ask for one neighbour on each side of the given video: ipp=1, next=1, prev=1.
     */
    @GET
    suspend fun getAdjacentEpisodes(
        @Url url: String = PlayerConfig.ENDPOINTS.adjacentVideosPath,
        @Query("video") id: String,
        @Query("ipp") ipp: Int = 1,
        @Query("next") next: Int = 1,
        @Query("prev") prev: Int = 1
    ): AdjacentEpisodesResponse

    @GET
    suspend fun getVideoDetails(
        @Url url: String
    ): List<BlockEntity>

    @GET
    suspend fun getVideoStream(
        @Url url: String
    ): VideoStreamResponse

    @GET
    suspend fun getCountries(
        @Url url: String = PlayerConfig.ENDPOINTS.countryPath
    ): List<CountriesCodesEntity>

    /**
     * Returns the raw Response so the caller reads the status and parses the body itself; a
     * non-2xx status does not throw here.
     */
    @GET
    suspend fun getGenres(
        @Url url: String = PlayerConfig.ENDPOINTS.videoRelationsPath,
        @Query("id") id: String,
        @Query("relations") relations: String = "genres"
    ): Response<ResponseBody>

    @GET
    suspend fun getUserRating(
        @Url url: String = PlayerConfig.ENDPOINTS.getUserRatingPath,
        @Query("items") id: String
    ): Response<ResponseBody>

    @POST
    suspend fun setUserRating(
        @Url url: String = PlayerConfig.ENDPOINTS.setUserRatingPath,
        @Body request: UserRatingRequest
    ): BaseResponse

    @POST
    suspend fun unsetUserRating(
        @Url url: String = PlayerConfig.ENDPOINTS.unsetUserRatingPath,
        @Body request: UserRatingRequest
    ): BaseResponse

    /**
     * Sends the video id and the watched seconds as query parameters of a POST with no body.
     */
    @POST
    suspend fun logVideoProgress(
        @Url url: String = PlayerConfig.ENDPOINTS.watchVideoPath,
        @Query("video_id") videoId: String,
        @Query("seconds") seconds: Long
    ): BaseResponse

    // --- Quiz endpoints ---

    @POST
    suspend fun getQuiz(
        @Url url: String
    ): QuizResponse

    @POST
    suspend fun answerQuiz(
        @Url url: String,
        @Body request: AnswerQuizRequest
    ): AnswerQuizResponse

    // --- Settings endpoint ---

    @GET
    suspend fun getSettings(
        @Url url: String = PlayerConfig.ENDPOINTS.settingsPath
    ): SettingsResponse
}
