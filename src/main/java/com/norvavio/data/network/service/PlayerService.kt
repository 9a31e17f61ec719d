package com.norvavio.data.network.service

import com.norvavio.data.data.response.defaultResponse.base.BaseResponse
import com.norvavio.domain.entity.player.blocks.AdjacentEpisodesResponse
import com.norvavio.domain.entity.player.blocks.BlockEntity
import com.norvavio.domain.entity.player.blocks.ProjectsBlockListResponse
import com.norvavio.domain.entity.player.blocks.VideoEntity
import com.norvavio.domain.entity.player.country.CountriesCodesEntity
import com.norvavio.domain.entity.player.quiz.AnswerQuizRequest
import com.norvavio.domain.entity.player.quiz.AnswerQuizResponse
import com.norvavio.domain.entity.player.quiz.QuizResponse
import com.norvavio.domain.entity.player.rating.UserRatingRequest
import com.norvavio.domain.entity.player.settings.SettingsResponse
import com.norvavio.domain.entity.player.stream.ChannelStreamResponse
import com.norvavio.domain.entity.player.stream.VideoStreamResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's twin of prilevel.player.data.network.service.PlayerService: the same calls, paths and
 * query names, with the app's entity types. Paths that the app's EndpointConfiguration holds are
 * passed as a relative @Url; the others are the player library's default paths.
 */
interface PlayerService {

    @GET
    suspend fun getProgramDetails(@Url url: String): List<BlockEntity>

    /** A null season or page is left out of the query. */
    @GET("v1.1/video")
    suspend fun getEpisodesBySeason(
        @Query("season") seasonId: String?,
        @Query("page") page: Int? = null,
        @Query("ipp") ipp: Int? = 10
    ): ProjectsBlockListResponse<VideoEntity>

    /** Both timestamps are left out of the query when null. */
    @GET
    suspend fun getChannel(
        @Url url: String,
        @Query("ts_start") start: Long? = null,
        @Query("ts_end") end: Long? = null
    ): List<BlockEntity>

    @GET
    suspend fun getChannelStream(@Url url: String): ChannelStreamResponse

    @GET("v1/video/prevnext")
    suspend fun getAdjacentEpisodes(
        @Query("video") id: String,
        @Query("ipp") ipp: Int = 1,
        @Query("next") next: Int = 1,
        @Query("prev") prev: Int = 1
    ): AdjacentEpisodesResponse

    @GET
    suspend fun getVideoDetails(@Url url: String): List<BlockEntity>

    @GET
    suspend fun getVideoStream(@Url url: String): VideoStreamResponse

    @GET("v1/country")
    suspend fun getCountries(): List<CountriesCodesEntity>

    /** The raw response: a non-2xx status does not throw, and the body can be read once. */
    @GET("v1/video/relations")
    suspend fun getGenres(
        @Query("id") id: String,
        @Query("relations") relations: String = "genres"
    ): Response<ResponseBody>

    /** Raw as getGenres; the id is sent as the items parameter. */
    @GET("v1/rating/items/videos")
    suspend fun getUserRating(@Query("items") id: String): Response<ResponseBody>

    @POST("v1/rating/item/set")
    suspend fun setUserRating(@Body request: UserRatingRequest): BaseResponse

    @POST("v1/rating/item/unset")
    suspend fun unsetUserRating(@Body request: UserRatingRequest): BaseResponse

    /** Both values travel as query parameters, and the POST has no body. */
    @POST("v1/video/watch")
    suspend fun logVideoProgress(
        @Query("video_id") id: String,
        @Query("seconds") seconds: Long
    ): BaseResponse

    @POST
    suspend fun getQuiz(@Url url: String): QuizResponse

    @POST
    suspend fun answerQuiz(@Url url: String, @Body request: AnswerQuizRequest): AnswerQuizResponse

    @GET("v1/vod/settings")
    suspend fun getSettings(): SettingsResponse
}
