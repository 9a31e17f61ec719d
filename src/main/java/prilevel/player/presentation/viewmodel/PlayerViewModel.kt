/*
 * Drives a video player screen through sixteen public methods, each paired with exactly one of the
 * sixteen injected use cases. Every method launches in viewModelScope, wraps the use case's result
 * flow in a flow class and collects it with a collector class. Apart from the progress log, every
 * flow class and every collector is handed this ViewModel, so results come back through the
 * internal mutable state flows and not through return values. The UI observes the read-only
 * StateFlow views paired with most of those fields. No call order is enforced: each method can run
 * alone, and state from different methods lives in different fields.
 */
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

/**
 * No use case is called outside its own method here, so replacing one changes only the results of
 * that method.
 */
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
     * Starts as Loading; the stream collectors set Loading and Error here.
     */
    internal val _videoPlayerState =
        MutableStateFlow<VideoPlayerState>(VideoPlayerState.Loading)
    /**
     * The public views cannot be written to, but the internal fields stay writable anywhere in the
     * same module, which lets the flow and collector classes below update them through the
     * ViewModel they receive.
     */
    val videoPlayerState = _videoPlayerState.asStateFlow()

    /**
     * InitialEmpty, not null, marks a stream that has not been requested yet. The nullable type
     * argument lets a settled state still carry no response.
     */
    internal val _videoStreamState =
        MutableStateFlow<UiState<VideoStreamResponse?>>(UiState.InitialEmpty)
    val videoStreamState = _videoStreamState.asStateFlow()

    internal val _channelStreamState =
        MutableStateFlow<UiState<ChannelStreamResponse?>>(UiState.InitialEmpty)
    val channelStreamState = _channelStreamState.asStateFlow()

    /**
     * Null both before getChannelId runs and after an empty result, so null alone does not show
     * whether a request has happened.
     */
    internal val _firstChannelState =
        MutableStateFlow<String?>(null)
    val firstChannelState = _firstChannelState.asStateFlow()

    internal val _channelGridState = MutableStateFlow<ChannelGridEntity?>(null)
    val channelGridState = _channelGridState.asStateFlow()

    internal val _programDetailsState = MutableStateFlow<ProgramEntity?>(null)
    val programDetailsState = _programDetailsState.asStateFlow()

    internal val _videoDetailsState = MutableStateFlow<VideoEntity?>(null)
    val videoDetailsState = _videoDetailsState.asStateFlow()

    internal val _adjacentEpisodesState = MutableStateFlow<AdjacentEpisodesResponse?>(null)
    val adjacentEpisodesState = _adjacentEpisodesState.asStateFlow()

    /**
     * Starts as PagingData.empty() rather than null, so a paging list can collect it and show
     * nothing before getEpisodesBySeason is first called.
     */
    internal val _episodesState = MutableStateFlow<PagingData<VideoEntity>>(PagingData.empty())
    val episodesState = _episodesState.asStateFlow()

    /**
     * The list itself is never null, but its elements may be, so consumers must handle null genres
     * even in a non-empty list.
     */
    internal val _genresState = MutableStateFlow<List<GenreEntity?>>(emptyList())
    val genresState = _genresState.asStateFlow()

    internal val _settingsState = MutableStateFlow<SettingsResponse?>(null)
    val settingsState = _settingsState.asStateFlow()

    internal val _ratingState = MutableStateFlow<String?>(null)
    val ratingState = _ratingState.asStateFlow()

    /**
     * Starts false, so nothing reads as a successfully set rating before setUserRating's pipeline
     * has produced a result.
     */
    internal val _setRating = MutableStateFlow(false)
    val setRating = _setRating.asStateFlow()

    internal val _quizState = MutableStateFlow<QuizResponse?>(null)
    val quizState = _quizState.asStateFlow()

    internal val _countriesState = MutableStateFlow<List<CountriesCodesEntity>?>(null)
    val countriesState = _countriesState.asStateFlow()

    internal val _answerQuizResponseState = MutableStateFlow<AnswerQuizResponse?>(null)
    val answerQuizResponseState = _answerQuizResponseState.asStateFlow()

    /**
     * Starts as a default BaseResponse; a failed or loading log clears it to null.
     */
    internal val _logVideoProgress =
        MutableStateFlow<BaseResponse?>(BaseResponse())

    /**
     * Null by default and replaceable from outside at any time, so any code that notifies it has
     * to handle null.
     */
    var videoPlayerListener: PlayerListener? = null

    /**
     * Every fetch method starts a new coroutine and never cancels an earlier one. Repeated calls
     * run side by side, and whichever emits last sets the state. All of them stop when the
     * ViewModel is cleared. Each maps the use case's results through its flow class, which also
     * tells videoPlayerListener, and stores them through its collector class.
     */
    fun getVideoStream(id: String) {
        // The caller returns at once. The outcome arrives later in the state flows, and the
        // coroutine is cancelled with viewModelScope when the ViewModel is cleared.
        viewModelScope.launch {
            // this@PlayerViewModel is needed because inside launch the bare this is the
            // CoroutineScope. The id goes to the flow class as well as the request, so the mapping
            // has the requested id alongside each result.
            VideoStreamFlow(videoStreamUseCase.execute(VideoStreamUseCase.Request(id)), this@PlayerViewModel, id)
                .collect(VideoStreamStateCollector(this@PlayerViewModel))
        }
    }

    fun getChannelStream(id: String) {
        viewModelScope.launch {
            // Same shape as getVideoStream: the channel id is used both in the request and by
            // ChannelStreamMappedFlow.
            ChannelStreamMappedFlow(channelStreamUseCase.execute(ChannelStreamUseCase.Request(id)), this@PlayerViewModel, id)
                .collect(ChannelStreamCollector(this@PlayerViewModel))
        }
    }

    /**
     * Takes no argument because ChannelsUseCase.Request is referenced as a single object, with no
     * constructor call and no parameters.
     */
    fun getChannelId() {
        viewModelScope.launch {
            // Becomes null when no block lists channels. Otherwise it holds the id of the first
            // channel only.
            ChannelIdMapFlow(channelsUseCase.execute(ChannelsUseCase.Request), this@PlayerViewModel)
                .collect(ChannelIdCollector(this@PlayerViewModel))
        }
    }

    /**
     * start and end default to null and go into the request unchanged, so callers can leave out
     * the time window entirely.
     */
    fun getChannelDetails(id: String, start: Long? = null, end: Long? = null) {
        viewModelScope.launch {
            ChannelDetailsMapFlow(channelDetailsUseCase.execute(ChannelDetailsUseCase.Request(id, start, end)), this@PlayerViewModel)
                .collect(ChannelDetailsCollector(this@PlayerViewModel))
        }
    }

    fun getProgramDetails(id: String) {
        viewModelScope.launch {
            ProgramDetailsFlow(programDetailsUseCase.execute(ProgramDetailsUseCase.Request(id)), this@PlayerViewModel)
                .collect(ProgramDetailsCollector(this@PlayerViewModel))
        }
    }

    fun getVideoDetails(id: String) {
        viewModelScope.launch {
            // Here the id is used only in the request. Unlike VideoStreamFlow, VideoDetailsFlow is
            // not given it.
            VideoDetailsFlow(videoDetailsUseCase.execute(VideoDetailsUseCase.Request(id)), this@PlayerViewModel)
                .collect(VideoDetailsStateCollector(this@PlayerViewModel))
        }
    }

    fun getAdjacentEpisodes(id: String) {
        viewModelScope.launch {
            AdjacentEpisodesMapFlow(adjacentEpisodesUseCase.execute(AdjacentEpisodesUseCase.Request(id)), this@PlayerViewModel)
                .collect(AdjacentEpisodesCollector(this@PlayerViewModel))
        }
    }

    fun getEpisodesBySeason(seasonId: String) {
        // The request carries viewModelScope itself, so any work the use case starts in that scope
        // ends when the ViewModel is cleared. seasonId is also handed to EpisodesMappedFlow.
        viewModelScope.launch {
            EpisodesMappedFlow(
                seasonEpisodesUseCase.execute(SeasonEpisodesUseCase.Request(seasonId, viewModelScope)),
                this@PlayerViewModel,
                seasonId
            ).collect(EpisodesCollector(this@PlayerViewModel))
        }
    }

    fun getGenres(id: String) {
        viewModelScope.launch {
            // The id selects what the genres are fetched for. GenresMappedFlow gets only the
            // results and the ViewModel.
            GenresMappedFlow(genresUseCase.execute(GenresUseCase.Request(id)), this@PlayerViewModel)
                .collect(GenresCollector(this@PlayerViewModel))
        }
    }

    fun getSettings() {
        viewModelScope.launch {
            // Unlike the channels and countries requests, SettingsUseCase.Request is constructed,
            // here with no arguments.
            SettingsFlow(settingsUseCase.execute(SettingsUseCase.Request()), this@PlayerViewModel)
                .collect(SettingsStateCollector(this@PlayerViewModel))
        }
    }

    fun getUserRating(videoId: String) {
        viewModelScope.launch {
            // Reads the stored rating for one video. setUserRating also writes ratingState
            // directly, so the two calls can overwrite each other's value there.
            RatingFlow(getUserRatingUseCase.execute(GetUserRatingUseCase.Request(videoId)), this@PlayerViewModel)
                .collect(RatingStateCollector(this@PlayerViewModel))
        }
    }

    fun setUserRating(videoId: String, ratingType: RatingType) {
        viewModelScope.launch {
            // The rating name is written to ratingState on every emission, before collect runs and
            // whatever the result. setRating separately reports whether the server set it.
            val results = setUserRatingUseCase.execute(SetUserRatingUseCase.Request(videoId, ratingType))
                .map { response ->
                    // Remember the rating the user just chose
                    _ratingState.value = ratingType.name
                    // The element passes through unchanged. The map exists only for the side
                    // effect above.
                    response
                }
            // map is cold, so the ratingState write happens only while SetUserRatingMapFlow is
            // being collected, not when results is built. The flow class also receives the chosen
            // ratingType.
            SetUserRatingMapFlow(results, this@PlayerViewModel, ratingType)
                .collect(SetUserRatingStateCollector(this@PlayerViewModel))
        }
    }

    fun getQuiz(quizId: String) {
        viewModelScope.launch {
            // Fetches one quiz by id. submitQuizAnswer is independent and does not need this to
            // have finished first.
            QuizFlow(getQuizUseCase.execute(GetQuizUseCase.Request(quizId)), this@PlayerViewModel)
                .collect(QuizStateCollector(this@PlayerViewModel))
        }
    }

    fun getCountries() {
        viewModelScope.launch {
            // GetCountriesUseCase.Request, like the channels request, is referenced as an object
            // with no parameters.
            CountriesMappedFlow(getCountriesUseCase.execute(GetCountriesUseCase.Request), this@PlayerViewModel)
                .collect(CountriesCollector(this@PlayerViewModel))
        }
    }

    fun submitQuizAnswer(id: String, email: String, answers: Map<String, String>) {
        viewModelScope.launch {
            // id, email and the answers map go into the request exactly as given. An empty map is
            // passed through as is.
            SubmitQuizAnswerMapFlow(answerQuizUseCase.execute(AnswerQuizUseCase.Request(id, email, answers)), this@PlayerViewModel)
                .collect(SubmitQuizAnswerCollector(this@PlayerViewModel))
        }
    }

    fun logVideoProgress(videoId: String, seconds: Long) {
        viewModelScope.launch {
            // Unlike the other flow classes, LogVideoProgressFlow is not handed the ViewModel, so
            // only LogVideoProgressStateCollector can change state for this call. seconds is
            // forwarded unchanged.
            LogVideoProgressFlow(logVideoProgressUseCase.execute(LogVideoProgressUseCase.Request(videoId, seconds)))
                .collect(LogVideoProgressStateCollector(this@PlayerViewModel))
        }
    }
}
