package prilevel.player.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.data.entity.blocks.AdjacentEpisodesResponse
import prilevel.player.data.entity.blocks.ProgramEntity
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.data.entity.channel.ChannelGridEntity
import prilevel.player.data.entity.country.CountriesCodesEntity
import prilevel.player.data.entity.genres.GenreEntity
import prilevel.player.data.entity.quiz.AnswerQuizResponse
import prilevel.player.data.entity.quiz.QuizResponse
import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.data.entity.stream.VideoStreamResponse
import prilevel.player.domain.usecase.AdjacentEpisodesUseCase
import prilevel.player.domain.usecase.AnswerQuizUseCase
import prilevel.player.domain.usecase.ChannelDetailsUseCase
import prilevel.player.domain.usecase.ChannelStreamUseCase
import prilevel.player.domain.usecase.ChannelsUseCase
import prilevel.player.domain.usecase.GenresUseCase
import prilevel.player.domain.usecase.GetCountriesUseCase
import prilevel.player.domain.usecase.GetQuizUseCase
import prilevel.player.domain.usecase.GetUserRatingUseCase
import prilevel.player.domain.usecase.LogVideoProgressUseCase
import prilevel.player.domain.usecase.ProgramDetailsUseCase
import prilevel.player.domain.usecase.SeasonEpisodesUseCase
import prilevel.player.domain.usecase.SetUserRatingUseCase
import prilevel.player.domain.usecase.SettingsUseCase
import prilevel.player.domain.usecase.VideoDetailsUseCase
import prilevel.player.domain.usecase.VideoStreamUseCase
import prilevel.player.presentation.PlayerListener
import prilevel.player.presentation.UiState
import prilevel.player.presentation.VideoPlayerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import wps.player.models.RatingType

class PlayerViewModel(
    private val videoStreamUseCase: VideoStreamUseCase,
    private val channelStreamUseCase: ChannelStreamUseCase,
    private val channelsUseCase: ChannelsUseCase,
    private val channelDetailsUseCase: ChannelDetailsUseCase,
    private val programDetailsUseCase: ProgramDetailsUseCase,
    private val videoDetailsUseCase: VideoDetailsUseCase,
    private val adjacentEpisodesUseCase: AdjacentEpisodesUseCase,
    private val seasonEpisodesUseCase: SeasonEpisodesUseCase,
    private val genresUseCase: GenresUseCase,
    private val settingsUseCase: SettingsUseCase,
    private val getUserRatingUseCase: GetUserRatingUseCase,
    private val setUserRatingUseCase: SetUserRatingUseCase,
    private val getQuizUseCase: GetQuizUseCase,
    private val answerQuizUseCase: AnswerQuizUseCase,
    private val getCountriesUseCase: GetCountriesUseCase,
    private val logVideoProgressUseCase: LogVideoProgressUseCase
    ) : ViewModel() {
    /**
     * Starts as Loading. Nothing in this class writes a new value.
     */
    private val _videoPlayerState =
        MutableStateFlow<VideoPlayerState>(VideoPlayerState.Loading)
    val videoPlayerState = _videoPlayerState.asStateFlow()

    private val _videoStreamState =
        MutableStateFlow<UiState<VideoStreamResponse?>>(UiState.InitialEmpty)
    val videoStreamState = _videoStreamState.asStateFlow()

    private val _channelStreamState =
        MutableStateFlow<UiState<ChannelStreamResponse?>>(UiState.InitialEmpty)
    val channelStreamState = _channelStreamState.asStateFlow()

    /**
     * Stays null until getChannelId emits, and again whenever the channel list is missing or
     * empty.
     */
    private val _firstChannelState =
        MutableStateFlow<String?>(null)
    val firstChannelState = _firstChannelState.asStateFlow()

    private val _channelGridState = MutableStateFlow<ChannelGridEntity?>(null)
    val channelGridState = _channelGridState.asStateFlow()

    private val _programDetailsState = MutableStateFlow<ProgramEntity?>(null)
    val programDetailsState = _programDetailsState.asStateFlow()

    private val _videoDetailsState = MutableStateFlow<VideoEntity?>(null)
    val videoDetailsState = _videoDetailsState.asStateFlow()

    private val _adjacentEpisodesState = MutableStateFlow<AdjacentEpisodesResponse?>(null)
    val adjacentEpisodesState = _adjacentEpisodesState.asStateFlow()

    private val _episodesState = MutableStateFlow<PagingData<VideoEntity>>(PagingData.empty())
    val episodesState = _episodesState.asStateFlow()

    /**
     * Starts empty and cannot be told apart from a response that really had no genres.
     */
    private val _genresState = MutableStateFlow<List<GenreEntity?>>(emptyList())
    val genresState = _genresState.asStateFlow()

    private val _settingsState = MutableStateFlow<SettingsResponse?>(null)
    val settingsState = _settingsState.asStateFlow()

    private val _ratingState = MutableStateFlow<String?>(null)
    val ratingState = _ratingState.asStateFlow()

    private val _setRating = MutableStateFlow(false)
    val setRating = _setRating.asStateFlow()

    private val _quizState = MutableStateFlow<QuizResponse?>(null)
    val quizState = _quizState.asStateFlow()

    private val _countriesState = MutableStateFlow<List<CountriesCodesEntity>?>(null)
    val countriesState = _countriesState.asStateFlow()

    private val _answerQuizResponseState = MutableStateFlow<AnswerQuizResponse?>(null)
    val answerQuizResponseState = _answerQuizResponseState.asStateFlow()

    /**
     * Starts as a default BaseResponse, so it never holds null.
     */
    private val _logVideoProgress =
        MutableStateFlow<BaseResponse>(BaseResponse())

    var videoPlayerListener: PlayerListener? = null

    /**
     * Every fetch method starts a new coroutine and never cancels an earlier one. Repeated calls
     * run side by side, and whichever emits last sets the state. All of them stop when the
     * ViewModel is cleared.
     */
    fun getVideoStream(id: String) {
        viewModelScope.launch {
            // Every emission becomes Success, even when data is null. The state stays InitialEmpty
            // until the use case emits, and nothing here sets an error state.
            videoStreamUseCase.execute(VideoStreamUseCase.Request(id))
                .map { response -> UiState.Success(response.data) }
                .collect { _videoStreamState.value = it }
        }
    }

    fun getChannelStream(id: String) {
        viewModelScope.launch {
            channelStreamUseCase.execute(ChannelStreamUseCase.Request(id))
                .map { response -> UiState.Success(response.data) }
                .collect { _channelStreamState.value = it }
        }
    }

    fun getChannelId() {
        viewModelScope.launch {
            // Becomes null when data is null or the list is empty. Otherwise it holds the id of
            // the first channel only.
            channelsUseCase.execute(ChannelsUseCase.Request)
                .map { response -> response.data?.firstOrNull()?.id }
                .collect { _firstChannelState.value = it }
        }
    }

    /**
     * start and end default to null and are passed through as they are, so the use case decides
     * how a missing range is handled.
     */
    fun getChannelDetails(id: String, start: Long? = null, end: Long? = null) {
        viewModelScope.launch {
            channelDetailsUseCase.execute(ChannelDetailsUseCase.Request(id, start, end))
                .map { response -> response.data }
                .collect { _channelGridState.value = it }
        }
    }

    fun getProgramDetails(id: String) {
        viewModelScope.launch {
            programDetailsUseCase.execute(ProgramDetailsUseCase.Request(id))
                .map { response -> response.data }
                .collect { _programDetailsState.value = it }
        }
    }

    fun getVideoDetails(id: String) {
        viewModelScope.launch {
            videoDetailsUseCase.execute(VideoDetailsUseCase.Request(id))
                .map { response -> response.data }
                .collect { _videoDetailsState.value = it }
        }
    }

    fun getAdjacentEpisodes(id: String) {
        viewModelScope.launch {
            adjacentEpisodesUseCase.execute(AdjacentEpisodesUseCase.Request(id))
                .map { response -> response.data }
                .collect { _adjacentEpisodesState.value = it }
        }
    }

    /**
     * Each emission replaces the whole PagingData. Until the first one arrives, collectors see
     * PagingData.empty().
     */
    fun getEpisodesBySeason(seasonId: String) {
        viewModelScope.launch {
            // viewModelScope goes into the request, so anything the use case launches in that
            // scope is cancelled when this ViewModel is cleared.
            seasonEpisodesUseCase.execute(SeasonEpisodesUseCase.Request(seasonId, viewModelScope))
                .map { response -> response.data }
                .collect { _episodesState.value = it }
        }
    }

    fun getGenres(id: String) {
        viewModelScope.launch {
            // orEmpty turns a null list into an empty one, so genresState is never null. Entries
            // inside the list can still be null.
            genresUseCase.execute(GenresUseCase.Request(id))
                .map { response -> response.data.orEmpty() }
                .collect { _genresState.value = it }
        }
    }

    fun getSettings() {
        viewModelScope.launch {
            settingsUseCase.execute(SettingsUseCase.Request())
                .map { response -> response.data }
                .collect { _settingsState.value = it }
        }
    }

    fun getUserRating(videoId: String) {
        viewModelScope.launch {
            getUserRatingUseCase.execute(GetUserRatingUseCase.Request(videoId))
                .map { response -> response.data }
                .collect { _ratingState.value = it }
        }
    }

    /**
     * setRating is a StateFlow, so a second successful call that writes true again does not notify
     * collectors. Only a change between true and false does.
     */
    fun setUserRating(videoId: String, ratingType: RatingType) {
        viewModelScope.launch {
            // The rating name is written to ratingState on every emission, before collect runs and
            // whether or not response.data is null. setRating separately reports whether the
            // server returned data.
            setUserRatingUseCase.execute(SetUserRatingUseCase.Request(videoId, ratingType))
                .map { response ->
                    // Remember the rating the user just chose
                    _ratingState.value = ratingType.name
                    response
                }
                .collect { _setRating.value = it.data != null }
        }
    }

    fun getQuiz(quizId: String) {
        viewModelScope.launch {
            getQuizUseCase.execute(GetQuizUseCase.Request(quizId))
                .map { response -> response.data }
                .collect { _quizState.value = it }
        }
    }

    fun getCountries() {
        viewModelScope.launch {
            getCountriesUseCase.execute(GetCountriesUseCase.Request)
                .map { response -> response.data }
                .collect { _countriesState.value = it }
        }
    }

    fun submitQuizAnswer(id: String, email: String, answers: Map<String, String>) {
        viewModelScope.launch {
            answerQuizUseCase.execute(AnswerQuizUseCase.Request(id, email, answers))
                .map { response -> response.data }
                .collect { _answerQuizResponseState.value = it }
        }
    }

    fun logVideoProgress(videoId: String, seconds: Long) {
        viewModelScope.launch {
            // Only a non-null data value replaces the stored response. A null one leaves the
            // previous value in place.
            logVideoProgressUseCase.execute(LogVideoProgressUseCase.Request(videoId, seconds))
                .map { response -> response }
                .collect { response -> response.data?.let { _logVideoProgress.value = it } }
        }
    }
}
