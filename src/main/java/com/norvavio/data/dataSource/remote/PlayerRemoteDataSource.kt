package com.norvavio.data.dataSource.remote

import com.norvavio.data.data.response.defaultResponse.base.BaseResponse
import com.norvavio.domain.entity.player.blocks.AdjacentEpisodesResponse
import com.norvavio.domain.entity.player.blocks.BlockEntity
import com.norvavio.domain.entity.player.blocks.ProjectsBlockListResponse
import com.norvavio.domain.entity.player.blocks.VideoEntity
import com.norvavio.domain.entity.player.country.CountriesCodesEntity
import com.norvavio.domain.entity.player.quiz.AnswerQuizResponse
import com.norvavio.domain.entity.player.quiz.QuizResponse
import com.norvavio.domain.entity.player.rating.UserRatingRequest
import com.norvavio.domain.entity.player.settings.SettingsResponse
import com.norvavio.domain.entity.player.stream.ChannelStreamResponse
import com.norvavio.domain.entity.player.stream.VideoStreamResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The app's twin of prilevel.player.domain.remoteDatasource.PlayerRemoteDataSource, with the app's
 * entity types.
 */
interface PlayerRemoteDataSource {
    fun getVideoStream(id: String): Flow<VideoStreamResponse>
    fun getChannelStream(id: String): Flow<ChannelStreamResponse>
    fun getChannels(): Flow<List<BlockEntity>>
    fun getChannelDetails(id: String, start: Long?, end: Long?): Flow<List<BlockEntity>>
    fun getProgramDetails(id: String): Flow<List<BlockEntity>>
    fun getVideoDetails(id: String): Flow<List<BlockEntity>>
    fun getAdjacentEpisodes(id: String): Flow<AdjacentEpisodesResponse>
    suspend fun getEpisodesBySeason(seasonId: String?, page: Int?): ProjectsBlockListResponse<VideoEntity>
    fun getGenres(id: String): Flow<Response<ResponseBody>>
    fun getSettings(): Flow<SettingsResponse>
    fun getUserRating(id: String): Flow<Response<ResponseBody>>
    fun setUserRating(request: UserRatingRequest): Flow<BaseResponse>
    fun unsetUserRating(request: UserRatingRequest): Flow<BaseResponse>
    fun logVideoProgress(id: String, seconds: Long): Flow<BaseResponse>
    fun getQuiz(id: String): Flow<QuizResponse>
    fun answerQuiz(id: String, email: String, answers: Map<String, String>): Flow<AnswerQuizResponse>
    fun getCountries(): Flow<List<CountriesCodesEntity>>
}
