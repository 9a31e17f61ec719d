/*
 * Wraps PlayerService calls so the player's remote data reaches callers as cold Flows; each flow
 * method calls the service once when collected and emits that single result. Some methods first
 * resolve a path from PrilevelApiConfiguration.endpointsConfigurations and pass it to the service,
 * while others pass ids or request objects straight through. Nothing is cached, so every new
 * collection repeats the request, and an exception thrown by the service reaches the collector
 * instead of being emitted.
 */
package com.norvavio.data.dataSourceImpl.remote

import com.norvavio.PrilevelApiConfiguration
import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.domain.remoteDatasource.PlayerRemoteDataSource
import prilevel.player.data.network.service.PlayerService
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Holds no state besides the injected service, so one instance can serve any number of concurrent
 * collections.
 */
class PlayerRemoteDataSourceImpl(private val playerService: PlayerService) : PlayerRemoteDataSource {
    override fun getVideoStream(id: String): Flow<VideoStreamResponse> = flow {
        // The endpoint is read from PrilevelApiConfiguration when the flow is collected, not when it
        // is created, so later configuration changes apply.
        val endpoint = PrilevelApiConfiguration.endpointsConfigurations.videoPlayer(id)
        emit(playerService.getVideoStream(endpoint))
    }

    override fun getChannelStream(id: String): Flow<ChannelStreamResponse> = flow {
        val endpoint = PrilevelApiConfiguration.endpointsConfigurations.channelPlayer(id)
        emit(playerService.getChannelStream(endpoint))
    }

    override fun getChannels(): Flow<List<BlockEntity>> = flow {
        val endpoint = PrilevelApiConfiguration.endpointsConfigurations.channels()
        // getChannels and getChannelDetails share the service's getChannel method, and only the
        // resolved endpoint and the optional range differ.
        emit(playerService.getChannel(endpoint))
    }

    override fun getChannelDetails(
        id: String,
        start: Long?,
        end: Long?
    ): Flow<List<BlockEntity>> = flow {
        val endpoint = PrilevelApiConfiguration.endpointsConfigurations.channelPage(id)
        // Start and end are passed through unchanged, nulls included, and no check is made that
        // start comes before end.
        emit(playerService.getChannel(endpoint, start, end))
    }

    override fun getProgramDetails(id: String): Flow<List<BlockEntity>> = flow {
        val endpoint = PrilevelApiConfiguration.endpointsConfigurations.programDetails(id)
        emit(playerService.getProgramDetails(endpoint))
    }

    override fun getVideoDetails(id: String): Flow<List<BlockEntity>> = flow {
        val endpoint = PrilevelApiConfiguration.endpointsConfigurations.videoDetails(id)
        emit(playerService.getVideoDetails(endpoint))
    }

    override fun getAdjacentEpisodes(id: String): Flow<AdjacentEpisodesResponse> = flow {
        // Unlike the stream and details methods, no endpoint is resolved here, and the id goes
        // straight to the service.
        emit(playerService.getAdjacentEpisodes(id = id))
    }

    /**
     * This one is a suspend call, not a Flow, so the request runs as soon as it is called. A null
     * page is passed to the service unchanged.
     */
    override suspend fun getEpisodesBySeason(
        seasonId: String,
        page: Int?
    ): ProjectsBlockListResponse<VideoEntity> {
        return playerService.getEpisodesBySeason(seasonId = seasonId, page = page)
    }

    override fun getGenres(id: String): Flow<Response<ResponseBody>> = flow {
        // This returns the raw Retrofit Response with an unparsed body, so the caller must check
        // the status code, read the body and close it.
        emit(playerService.getGenres(id = id))
    }

    override fun getSettings(): Flow<SettingsResponse> = flow {
        emit(playerService.getSettings())
    }

    override fun getUserRating(id: String): Flow<Response<ResponseBody>> = flow {
        // Like getGenres, this hands back the raw Response, so the caller checks success and
        // parses the body itself.
        emit(playerService.getUserRating(id = id))
    }

    override fun setUserRating(request: UserRatingRequest): Flow<BaseResponse> = flow {
        emit(playerService.setUserRating(request = request))
    }

    override fun unsetUserRating(request: UserRatingRequest): Flow<BaseResponse> = flow {
        // Setting and unsetting take the same request type, and only the service method chosen
        // decides which action is sent.
        emit(playerService.unsetUserRating(request = request))
    }

    override fun logVideoProgress(id: String, seconds: Long): Flow<BaseResponse> = flow {
        // Each collection sends one progress report, so collecting the same flow twice reports the
        // position twice.
        emit(playerService.logVideoProgress(videoId = id, seconds = seconds))
    }

    override fun getQuiz(id: String): Flow<QuizResponse> = flow {
        // The quiz path is resolved inline, still inside the flow block, so it is also read at
        // collection time.
        emit(playerService.getQuiz(PrilevelApiConfiguration.endpointsConfigurations.quiz(id)))
    }

    override fun answerQuiz(id: String, email: String, answers: Map<String, String>): Flow<AnswerQuizResponse> = flow {
        emit(
            playerService.answerQuiz(
                PrilevelApiConfiguration.endpointsConfigurations.answerQuiz(id),
                AnswerQuizRequest(
                    email = email,
                    answers = answers
                )
            )
        )
    }

    override fun getCountries(): Flow<List<CountriesCodesEntity>> = flow {
        emit(playerService.getCountries())
    }
}
