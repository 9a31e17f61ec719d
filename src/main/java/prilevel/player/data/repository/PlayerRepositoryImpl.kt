/*
 * Gives the player screens their data by forwarding each request to PlayerRemoteDataSource and
 * returning the resulting flow with a catch stage that hands upstream failures to
 * NetworkExceptionHandler. Most methods pass their arguments straight through. getGenres and
 * getUserRating instead read the raw response body as a JSON object keyed by the requested id, and
 * deserialize the nested object with Gson. Season episodes come from a Pager backed by
 * EpisodesPagingSource. The class holds no state besides the data source, so calls do not depend
 * on each other or on their order.
 */
package prilevel.player.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.google.gson.Gson

import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.data.entity.blocks.AdjacentEpisodesResponse
import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.data.entity.country.CountriesCodesEntity
import prilevel.player.data.entity.genres.GenreEntity
import prilevel.player.data.entity.genres.ResponseEntity
import prilevel.player.data.entity.quiz.AnswerQuizResponse
import prilevel.player.data.entity.quiz.QuizResponse
import prilevel.player.data.entity.rating.UserRatingItem
import prilevel.player.data.entity.rating.UserRatingRequest
import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.data.entity.stream.VideoStreamResponse
import prilevel.player.data.network.utils.NetworkExceptionHandler
import prilevel.player.domain.EpisodesPagingSource
import prilevel.player.domain.remoteDatasource.PlayerRemoteDataSource
import prilevel.player.domain.repository.PlayerRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

import org.json.JSONObject

/**
 * The data source is the only dependency, and every method builds a fresh cold flow from it, so
 * nothing runs until a caller collects.
 */
class PlayerRepositoryImpl(
    private val playerRemoteDataSource: PlayerRemoteDataSource
) : PlayerRepository {

    /**
     * catch only intercepts exceptions thrown upstream by the data-source flow; an exception
     * thrown by the collector is not handled here. The value the lambda returns is never emitted.
     */
    override fun getVideoStream(id: String): Flow<VideoStreamResponse> {
        return playerRemoteDataSource.getVideoStream(id)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun getChannelStream(id: String): Flow<ChannelStreamResponse> {
        return playerRemoteDataSource.getChannelStream(id)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun getChannels(): Flow<List<BlockEntity>> {
        return playerRemoteDataSource.getChannels()
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    /**
     * start and end may be null and are passed on unchanged, with no check that start precedes
     * end.
     */
    override fun getChannelDetails(
        id: String,
        start: Long?,
        end: Long?
    ): Flow<List<BlockEntity>> {
        return playerRemoteDataSource.getChannelDetails(id, start, end)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun getProgramDetails(id: String): Flow<List<BlockEntity>> {
        return playerRemoteDataSource.getProgramDetails(id)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun getVideoDetails(id: String): Flow<List<BlockEntity>> {
        return playerRemoteDataSource.getVideoDetails(id)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun getAdjacentEpisodes(id: String): Flow<AdjacentEpisodesResponse> {
        return playerRemoteDataSource.getAdjacentEpisodes(id)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    /**
     * The Pager loads 20 items per page and asks for the next page once the user is within 2 items
     * of the loaded edge. The factory builds a new EpisodesPagingSource on each refresh, because
     * Paging cannot reuse a PagingSource after it is invalidated.
     */
    override fun getEpisodesBySeason(seasonId: String): Flow<PagingData<VideoEntity>> {
        return Pager<Int, VideoEntity>(
            config = PagingConfig(pageSize = 20, prefetchDistance = 2),
            pagingSourceFactory = { EpisodesPagingSource(playerRemoteDataSource, seasonId) }
        ).flow
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun getGenres(id: String): Flow<List<GenreEntity>> {
        return playerRemoteDataSource.getGenres(id)
            .map {
                // Starting from an empty list means a missing body emits an empty list rather than
                // failing.
                var genres: List<GenreEntity> = emptyList()
                val resBody = it.body()?.string()
                if (resBody != null) {
                    // The response is keyed by the requested id
                    val resBodyJson = JSONObject(resBody)
                    // For a body such as {"42":{"data":{"genres":[...]}}} and id "42", this takes
                    // the inner object and turns it back into text for Gson. If the key is
                    // missing, getJSONObject throws a JSONException, which reaches the catch stage
                    // below.
                    val blocksStr = resBodyJson.getJSONObject(id).toString()
                    val responseEntity =
                        Gson().fromJson(blocksStr, ResponseEntity::class.java)
                    // A null at any step of the path, whether the entity, data or genres, falls
                    // back to an empty list.
                    genres = responseEntity?.data?.genres ?: emptyList()
                }
                genres
            }
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun getSettings(): Flow<SettingsResponse> {
        return playerRemoteDataSource.getSettings()
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    /**
     * Emits null when the body is absent; otherwise the body uses the same id-keyed layout as the
     * genres response.
     */
    override fun getUserRating(id: String): Flow<UserRatingItem?> {
        return playerRemoteDataSource.getUserRating(id)
            .map { response ->
                response.body()?.string()?.let {
                    val resBodyJson = JSONObject(it)
                    // A missing id key throws a JSONException here, which flows into catch instead
                    // of emitting null.
                    val userRatingItem = resBodyJson.getJSONObject(id).toString()
                    Gson().fromJson(userRatingItem, UserRatingItem::class.java)
                }
            }
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun setUserRating(request: UserRatingRequest): Flow<BaseResponse> {
        return playerRemoteDataSource.setUserRating(request)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun unsetUserRating(request: UserRatingRequest): Flow<BaseResponse> {
        return playerRemoteDataSource.unsetUserRating(request)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    /**
     * seconds is forwarded as given, with no range check here.
     */
    override fun logVideoProgress(id: String, seconds: Long): Flow<BaseResponse> {
        return playerRemoteDataSource.logVideoProgress(id, seconds)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun getQuiz(id: String): Flow<QuizResponse> {
        return playerRemoteDataSource.getQuiz(id)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    /**
     * The email and the answers map are forwarded unchanged.
     */
    override fun answerQuiz(
        id: String,
        email: String,
        answers: Map<String, String>
    ): Flow<AnswerQuizResponse> {
        return playerRemoteDataSource.answerQuiz(id, email, answers)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }

    override fun getCountries(): Flow<List<CountriesCodesEntity>> {
        return playerRemoteDataSource.getCountries()
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
    }
}
