/*
 * Hands control back and forth between PlayerViewModel and the builder's controls manager. start
 * records the id and resume point and sends one request, and each PlayerListener answer writes
 * into the controls' values or asks for the next piece, for example video stream, then video
 * details, then program details, then season episodes. Flags in configuration decide which of the
 * follow-up requests are sent. The shared state is currentId, fromSeconds and a single
 * progress-logging job, and start replaces all of it. Episode, channel and trailer picks go back
 * through start, so each of them gets the same reset.
 */
package prilevel.player

import androidx.paging.PagingData
import androidx.paging.map
import prilevel.player.data.configuration.PrilevelPlayerConfiguration
import prilevel.player.data.entity.blocks.ProgramEntity
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.data.entity.channel.ChannelEntity
import prilevel.player.data.entity.channel.ChannelGridEntity
import prilevel.player.data.entity.country.CountriesCodesEntity
import prilevel.player.data.entity.genres.GenreEntity
import prilevel.player.data.entity.quiz.AnswerQuizResponse
import prilevel.player.data.entity.quiz.QuizResponse
import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.data.entity.stream.ChannelStreamResponse
import prilevel.player.data.entity.stream.VideoStreamResponse
import prilevel.player.di.IsolatedKoinComponent
import prilevel.player.presentation.PlayerListener
import prilevel.player.presentation.viewmodel.PlayerViewModel
import prilevel.player.utils.PlayerConfig
import prilevel.player.utils.PlayerError
import prilevel.player.utils.fromNpaw
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import wps.player.PlayerBuilder
import wps.player.models.Answer
import wps.player.models.Channel
import wps.player.models.ChannelStream
import wps.player.models.Country
import wps.player.models.Genre
import wps.player.models.GridItem
import wps.player.models.Interval
import wps.player.models.NextEpisodeInterval
import wps.player.models.Program
import wps.player.models.Question
import wps.player.models.Quiz
import wps.player.models.RatingType
import wps.player.models.Season
import wps.player.models.SkipIntroInterval
import wps.player.models.SkipRecapInterval
import wps.player.models.Subtitle
import wps.player.models.Video
import wps.player.utils.PlayerActionsHandler

/**
 * Plays a video or a live channel of the backend in the player that builder has built: fetches the
 * stream through PlayerViewModel, starts it in the builder's PlayerManager, and fills the player's
 * controls (details, episodes, channels, guide, quiz, rating) from what the view model hears. The
 * user's choices in the player come back here as PlayerActionsHandler calls. Errors the backend
 * answers (sign-in, subscription, country) open the player's menu for them; nothing here lets a
 * refused stream play.
 */
class PrilevelPlayer(
    private val builder: PlayerBuilder,
    private val configuration: PrilevelPlayerConfiguration = PrilevelPlayerConfiguration()
) : IsolatedKoinComponent(), PlayerListener, PlayerActionsHandler {

    private val viewModel: PlayerViewModel by inject()
    /**
     * Reads builder.playerControlsManager again on every access, without keeping its own copy.
     */
    private val controls get() = builder.playerControlsManager
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and every job here runs on
     * the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * At most one logging loop runs; starting another or calling start cancels the earlier one.
     */
    private var progressLogging: Job? = null
    /**
     * Read later by onVideoStream and onSettings, so it must be set before any request is sent.
     */
    private var currentId: String? = null
    /**
     * Kept until the stream answer arrives, then passed to playerManager.start as the resume
     * second.
     */
    private var fromSeconds = 0

    /**
     * Plays video id, or live channel id; a live start with a blank id plays the first channel.
     */
    fun start(id: String, isLive: Boolean = false, fromSeconds: Int = 0) {
        // Registers this object as both listener and handler before the request, so the answer and
        // the user's actions reach this instance.
        viewModel.videoPlayerListener = this
        controls.actionsHandler = this
        controls.isUserAuthorized.value = PlayerConfig().isUserAuthorized()
        controls.email.value = PlayerConfig().email
        // Clears the menus and error of the previous item so that they do not stay over the new
        // one.
        resetError()
        // Stops logging progress for the previous id.
        progressLogging?.cancel()
        this.fromSeconds = fromSeconds
        currentId = id
        when {
            !isLive -> viewModel.getVideoStream(id)
            id.isBlank() -> viewModel.getChannelId()
            else -> startChannel(id)
        }
    }

    private fun startChannel(id: String) {
        // Set here as well because onChannelId reaches this method without passing through start.
        currentId = id
        // Set before the stream request, so a failing channel's id equals selectedChannelId in
        // onError.
        controls.selectedChannelId.value = id
        viewModel.getChannelStream(id)
        if (configuration.callGetChannelDetails) {
            // Uses the guide interval the user has selected, if any; otherwise both bounds are
            // null.
            val interval = controls.intervalList.value.firstOrNull { it.isSelected }
            viewModel.getChannelDetails(id, interval?.start, interval?.end)
        }
    }

    private fun resetError() {
        controls.currentError.value = null
        controls.showRequireAuthorizationMenu.value = false
        controls.showRequireSubscriptionMenu.value = false
        controls.showGeoBlockedMenu.value = false
    }

    override fun onVideoStream(response: VideoStreamResponse) {
        // An answer that arrives with no current id is dropped.
        val id = currentId ?: return
        val settings = response.settings
        // HLS is preferred, then DASH, then the first resolution's URL; with none of these the
        // stream does not start at all.
        val url = settings?.protocols?.hls ?: settings?.protocols?.dash
            ?: settings?.resolutions?.firstOrNull()?.url ?: return
        // Flattens the scripts of every VTT entry, drops those without a URL, and uses the
        // language as the name, or an empty name when it is missing.
        val subtitles = settings?.vtts.orEmpty().flatMap { it.scripts.orEmpty() }
            .filter { it.url != null }
            .map { Subtitle(name = it.language.orEmpty(), url = it.url) }
        response.npaw?.let { builder.playerManager.videoAdapter?.options?.fromNpaw(it) }
        controls.shareLink.value = response.share?.video
        response.genres?.let { genres -> controls.genreList.value = genres.map { Genre(it.id, it.name) } }
        // Example: an intro start of 30 and a length of 15 gives an interval from 30000 to 45000
        // ms with a duration of 15000; null values give zeros.
        controls.skipIntroInterval = skipInterval(settings?.introStart, settings?.introLength, ::SkipIntroInterval)
        controls.skipRecapInterval = skipInterval(settings?.recapStart, settings?.recapLength, ::SkipRecapInterval)
        builder.playerConfiguration.nextEpisodeDuration?.let {
            // Only the duration is known at this point; start and end stay at 0.
            controls.nextEpisodeInterval = NextEpisodeInterval(0L, 0L, it.inWholeMilliseconds)
        }
        // The license inside settings.drm wins over the top-level license.
        builder.playerManager.start(url, fromSeconds.toLong(), settings?.drm?.license ?: response.license, subtitles)

        if (configuration.callGetVideoDetails) viewModel.getVideoDetails(id)
        viewModel.getAdjacentEpisodes(id)
        viewModel.getSettings()
        // Progress is logged only for signed-in users, and only once the stream has started.
        if (configuration.callVideoProgressLogging && PlayerConfig().isUserAuthorized()) logProgress(id)
    }

    private fun <T> skipInterval(start: Int?, length: Int?, make: (Long, Long, Long) -> T): T {
        // Converts seconds to milliseconds; a missing start or length counts as 0.
        val from = (start ?: 0) * 1000L
        val duration = (length ?: 0) * 1000L
        return make(from, from + duration, duration)
    }

    /**
     * Tells the backend every videoProgressLoggingDelay where playback of id stands, while it plays
     * and until the player closes or another item starts.
     */
    private fun logProgress(id: String) {
        progressLogging?.cancel()
        progressLogging = scope.launch {
            // The identity check ends the loop as soon as PlayerBuilder.STATIC_BUILDER holds
            // another builder, even without a cancel.
            while (isActive && PlayerBuilder.STATIC_BUILDER.value === builder) {
                delay(configuration.videoProgressLoggingDelay)
                // While paused, a tick passes without any report.
                if (builder.playerManager.isPlaying()) {
                    viewModel.logVideoProgress(id, builder.playerManager.getCurrentProgressInSeconds())
                }
            }
        }
    }

    override fun onChannelStream(id: String, response: ChannelStreamResponse) {
        // Audio mode uses the audio streams, but falls back to the normal streams when the audio
        // ones are missing.
        val stream = (if (builder.isAudio) response.audioStreams else response.streams) ?: response.streams
        // HLS is preferred over MPD; with neither, nothing plays and the controls are left as they
        // were.
        val url = stream?.hls ?: stream?.mpd ?: return
        stream?.npaw?.let { builder.playerManager.videoAdapter?.options?.fromNpaw(it) }
        controls.selectedChannelStream.value = ChannelStream(channelId = id, url = url)
        builder.playerManager.start(url)
    }

    override fun onError(id: String, isRetryable: Boolean, error: PlayerError) {
        controls.currentError.value = error.value
        when (error) {
            // Each error kind raises at most one menu, and OTHER only sets currentError.
            PlayerError.REQUIRE_AUTHORISATION -> controls.showRequireAuthorizationMenu.value = true
            PlayerError.REQUIRE_SUBSCRIPTION ->
                if (builder.playerConfiguration.checkForAuthorizationWhenSubscriptionIsRequired && !PlayerConfig().isUserAuthorized()) {
                    controls.showRequireAuthorizationMenu.value = true
                } else {
                    controls.showRequireSubscriptionMenu.value = true
                }
            PlayerError.GEO_BLOCKED -> controls.showGeoBlockedMenu.value = true
            PlayerError.OTHER -> Unit
        }
        // The menus show what is refused: the video and its program, or the channel.
        if (controls.selectedChannelId.value != id) {
            if (configuration.callGetVideoDetails) viewModel.getVideoDetails(id)
            if (configuration.callGetGenresOnError) viewModel.getGenres(id)
        }
    }

    override fun onAdjacentEpisodes(previous: VideoEntity?, next: VideoEntity?) {
        // A missing neighbour clears its details and id and hides its button, so the values from
        // an earlier episode do not remain.
        controls.previousEpisodeDetails.value = previous?.toVideo()
        controls.nextEpisodeDetails.value = next?.toVideo()
        controls.previousEpisodeId.value = previous?.id
        controls.nextEpisodeId.value = next?.id
        controls.showPreviousButton.value = previous != null
        controls.showNextButton.value = next != null
    }

    override fun onQuizId(quizId: String) {
        // Without this flag the quiz id is ignored entirely, countries included.
        if (!configuration.callGetQuizIfFound) return
        viewModel.getQuiz(quizId)
        if (configuration.callGetCountriesIfQuizIsFound) viewModel.getCountries()
    }

    override fun onChannelsList(channels: List<ChannelEntity>) {
        controls.channelsList.value = channels.map { it.toChannel() }
        // Only the selected channel fills the details and logo; when it is not in the list, those
        // values keep their earlier state.
        channels.firstOrNull { it.id == controls.selectedChannelId.value }?.let { channel ->
            controls.currentChannelDetails.value = channel.toChannel()
            controls.channelLogo.value = channel.logo?.full
            // A null flag counts as false, so the switch needs both live and live-audio marked
            // true.
            controls.showChannelTypeSwitch.value = channel.hasLive == true && channel.hasLiveAudio == true
        }
    }

    override fun onChannelGrid(channelGrid: ChannelGridEntity) {
        // Items lacking dtStamp or dtEnd are dropped first, so the !! below never sees null.
        controls.updateGrid(channelGrid.grid.orEmpty().filter { it.dtStamp != null && it.dtEnd != null }.map {
            // The grid title is preferred over the plain title.
            GridItem(id = it.id?.toString(), title = it.titleGrid ?: it.title, start = it.dtStamp!!, end = it.dtEnd!!)
        }.toMutableList())
    }

    override fun onChannelId(channelId: String) = startChannel(channelId)

    override fun onCountries(countries: List<CountriesCodesEntity>) {
        controls.countries.value = countries.map { Country(code = it.id, name = it.name) }
    }

    override fun onSeasonEpisodes(seasonId: String, episodes: PagingData<VideoEntity>) {
        controls.selectedSeasonId.value = seasonId
        // PagingData.map converts each page as it loads, not the whole list at once.
        controls.episodeList.value = episodes.map { it.toVideo() }
    }

    override fun onGenres(genres: List<GenreEntity>) {
        controls.genreList.value = genres.map { Genre(it.id, it.name) }
    }

    override fun onProgramDetails(program: ProgramEntity) {
        controls.currentProgramDetails.value = Program(
            id = program.id,
            title = program.title,
            description = program.description,
            logo = program.logo,
            type = program.type,
            numberOfSeasons = program.countSeasons,
            lastTrailerId = program.lastVideos?.trailer,
            lastPromoId = program.lastVideos?.promo,
            images = program.allImages?.toImages()
        )
        val seasons = program.seasons.orEmpty().map { Season(it.id, it.title.orEmpty()) }
        controls.seasonList.value = seasons
        // Movies never show the episodes button, even when they have seasons.
        controls.showEpisodesButton.value = seasons.isNotEmpty() && program.type != "movie"
        // onVideoDetails sets the video's season before requesting program details, so that season
        // wins over the first one.
        val seasonId = controls.selectedSeasonId.value ?: seasons.firstOrNull()?.id
        controls.selectedSeasonTitle.value = seasons.firstOrNull { it.id == seasonId }?.title
        // With no season at all, no episodes are requested.
        seasonId?.let { viewModel.getEpisodesBySeason(it) }
    }

    override fun onVideoDetails(video: VideoEntity) {
        controls.currentVideoDetails.value = video.toVideo()
        controls.selectedEpisodeId.value = video.id
        // Set before the program request in the next line, which reads this value back in
        // onProgramDetails.
        controls.selectedSeasonId.value = video.seasonId
        if (configuration.callGetProgramDetails) video.programId?.let { viewModel.getProgramDetails(it) }
    }

    override fun onQuiz(quiz: QuizResponse) {
        // A quiz without an id is ignored and leaves the earlier quiz value in place.
        val quizId = quiz.quiz?.id?.toString() ?: return
        controls.quiz.value = Quiz(
            id = quizId,
            title = quiz.quiz?.title,
            description = quiz.quiz?.description,
            questions = quiz.questions.orEmpty().mapNotNull { question ->
                val questionId = question.id?.toString() ?: return@mapNotNull null
                Question(
                    id = questionId,
                    title = question.title.orEmpty(),
                    answers = quiz.answers?.get(questionId).orEmpty()
                        .mapNotNull { answer -> answer.id?.let { Answer(it.toString(), answer.title.orEmpty()) } }
                )
            }
        )
        // Shown unless canParticipate is explicitly false, so a null value shows it.
        controls.showQuizButton.value = quiz.quiz?.canParticipate != false
    }

    override fun onSettings(settings: SettingsResponse) {
        val videos = settings.ratingVideos
        // All four must hold: status 1, rating videos present, like or dislike allowed, and a
        // signed-in user.
        controls.showRatingButton.value = settings.ratingStatus == 1 && videos != null &&
            (videos.like || videos.dislike) && PlayerConfig().isUserAuthorized()
        // The user's own rating is fetched only when the button is shown.
        if (controls.showRatingButton.value) currentId?.let { viewModel.getUserRating(it) }
    }

    override fun onQuizAnswerResponse(response: AnswerQuizResponse) {
        // Any value other than 1 leaves the quiz button as it was.
        if (response.set == 1) controls.showQuizButton.value = false
    }

    override fun onRating(ratingType: RatingType) {
        controls.rating.value = ratingType
    }

    override fun onEpisodeSelected(id: String?, continueFrom: Int?) {
        // Restarts as a video, resuming at the episode's saved second or at 0; a null id does
        // nothing.
        id?.let { start(it, fromSeconds = continueFrom ?: 0) }
    }

    override fun onSeasonSelected(id: String?) {
        id ?: return
        controls.selectedSeasonId.value = id
        // The title is taken from the season list already loaded; an unknown id gives a null
        // title.
        controls.selectedSeasonTitle.value = controls.seasonList.value.firstOrNull { it.id == id }?.title
        viewModel.getEpisodesBySeason(id)
    }

    override fun onChannelSelected(channel: Channel) {
        channel.id?.let { start(it, isLive = true) }
    }

    override fun onIntervalSelected(interval: Interval) {
        // With no channel selected, picking an interval does nothing.
        controls.selectedChannelId.value?.let { viewModel.getChannelDetails(it, interval.start, interval.end) }
    }

    override fun onRatingSelected(id: String, ratingType: RatingType) {
        viewModel.setUserRating(id, ratingType)
    }

    override fun onQuizAnswerSelected(quizId: String, email: String, answers: Map<String, String>) {
        viewModel.submitQuizAnswer(quizId, email, answers)
    }

    override fun onTrailerSelected(id: String?) {
        // A trailer plays through start as a video from second 0.
        id?.let { start(it) }
    }

    private fun ChannelEntity.toChannel() = Channel(id = id, title = title, type = type, logo = logo?.toImage())

    private fun VideoEntity.toVideo() = Video(
        id = id,
        title = title,
        description = description,
        image = image ?: allImages?.landscape?.full,
        date = published?.let { SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date(it * 1000)) },
        displayDate = displayPublished,
        duration = duration?.toFormatted(),
        progress = `continue`?.percent?.toFloat(),
        continueFrom = `continue`?.seconds?.toInt(),
        seasonNumber = seasonNumber,
        episodeNumber = episode,
        programTitle = programTitle
    )
}
