package prilevel.player

import android.os.Looper
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
import prilevel.player.di.KoinContext
import prilevel.player.presentation.PlayerListener
import prilevel.player.presentation.viewmodel.PlayerViewModel
import prilevel.player.utils.PlayerConfig
import prilevel.player.utils.PlayerError
import stubs.server.StandInServer
import wps.player.models.RatingType

/**
 * The player library's jobs, each through PlayerViewModel and its listener as the player drives them, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerViewModelTest {

    private val heard = mutableListOf<Pair<String, Any?>>()
    private lateinit var viewModel: PlayerViewModel

    @Before
    fun setUp() {
        PlayerConfig().init(ApplicationProvider.getApplicationContext(), "${server.url}api/")
        PlayerConfig().clearAuthorization()
        viewModel = KoinContext.koin.get()
        viewModel.videoPlayerListener = Recorder()
    }

    @Test
    fun videoStreamCarriesItsMediaAndSubtitles() {
        viewModel.getVideoStream("1011")
        val stream = await<VideoStreamResponse>("videoStream")
        assertTrue(stream.settings!!.resolutions!!.first().url!!.startsWith(server.url))
        assertEquals("${server.url}media/subs.vtt", stream.settings!!.vtts!!.first().scripts!!.first().url)
    }

    @Test
    fun drmVideoCarriesItsLicence() {
        viewModel.getVideoStream("1034")
        val stream = await<VideoStreamResponse>("videoStream")
        assertEquals("${server.url}api/v1/drm/license", stream.settings!!.drm!!.license)
    }

    @Test
    fun geoBlockedVideoAndChannelReachTheListener() {
        viewModel.getVideoStream("1035")
        assertEquals(PlayerError.GEO_BLOCKED, await<PlayerError>("error"))
        viewModel.getChannelStream("4")
        assertEquals(PlayerError.GEO_BLOCKED, await<PlayerError>("error"))
    }

    @Test
    fun premiumVideoAsksGuestToSignInThenUserToSubscribe() {
        viewModel.getVideoStream("2011")
        assertEquals(PlayerError.REQUIRE_AUTHORISATION, await<PlayerError>("error"))

        PlayerConfig().updateAuthorizationToken(signIn())
        viewModel.getVideoStream("2011")
        assertEquals(PlayerError.REQUIRE_SUBSCRIPTION, await<PlayerError>("error"))
    }

    @Test
    fun channelStream() {
        viewModel.getChannelStream("1")
        assertTrue(await<ChannelStreamResponse>("channelStream").streams != null)
    }

    @Test
    fun firstChannelAndItsGuide() {
        viewModel.getChannelId()
        assertEquals("1", await<String>("channelId"))
        viewModel.getChannelDetails("1")
        assertTrue(await<ChannelGridEntity>("channelGrid").grid!!.isNotEmpty())
        assertTrue(await<List<ChannelEntity>>("channelsList").any { it.title == "Wave One" })
    }

    @Test
    fun programAndVideoDetails() {
        viewModel.getProgramDetails("1")
        assertEquals("Desert Stories", await<ProgramEntity>("programDetails").title)
        viewModel.getVideoDetails("1012")
        assertEquals("1012", await<VideoEntity>("videoDetails").id)
    }

    @Test
    fun genres() {
        viewModel.getGenres("1011")
        assertEquals(listOf("Drama"), await<List<GenreEntity>>("genres").map { it.name })
    }

    @Test
    fun settings() {
        viewModel.getSettings()
        assertEquals(1, await<SettingsResponse>("settings").ratingStatus)
    }

    @Test
    fun seasonEpisodesPageIn() {
        viewModel.getEpisodesBySeason("101")
        @Suppress("UNCHECKED_CAST")
        val episodes = await<PagingData<VideoEntity>>("seasonEpisodes")
        val presenter = object : PagingDataPresenter<VideoEntity>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<VideoEntity>) = Unit
        }
        val scope = MainScope()
        scope.launch { presenter.collectFrom(episodes) }
        val ids = awaitValue { presenter.snapshot().items.map { it.id }.takeIf { it.isNotEmpty() } }
        scope.cancel()
        assertEquals(listOf("1011", "1012", "1013"), ids)
    }

    @Test
    fun adjacentEpisodes() {
        viewModel.getAdjacentEpisodes("1012")
        assertEquals(listOf("1011", "1013"), await<List<String?>>("adjacentEpisodes"))
    }

    @Test
    fun quizWithCountriesAndAnswer() {
        PlayerConfig().updateAuthorizationToken(signIn())
        viewModel.getQuiz("1")
        assertEquals(1, await<QuizResponse>("quiz").set)
        viewModel.getCountries()
        assertTrue(await<List<CountriesCodesEntity>>("countries").any { it.code == "SA" })
        viewModel.submitQuizAnswer("1", "quiz@example.com", mapOf("11" to "111", "12" to "121"))
        assertEquals(1, await<AnswerQuizResponse>("quizAnswer").set)
        assertTrue("quiz@example.com" in server.store.quizAnswers["1"]!!)
    }

    @Test
    fun ratingIsSetReadAndUnset() {
        PlayerConfig().updateAuthorizationToken(signIn())
        viewModel.setUserRating("1013", RatingType.LIKED)
        assertEquals(RatingType.LIKED, await<RatingType>("rating"))
        viewModel.getUserRating("1013")
        assertEquals(RatingType.LIKED, await<RatingType>("rating"))
        viewModel.setUserRating("1013", RatingType.NEUTRAL)
        await<RatingType>("rating")
        assertEquals(null, server.store.ratings["videos:1013"]?.get(server.store.user(EMAIL)!!.id))
    }

    @Test
    fun progressIsLogged() {
        PlayerConfig().updateAuthorizationToken(signIn())
        viewModel.logVideoProgress("1021", 42)
        awaitValue { server.store.progressLog.lastOrNull()?.takeIf { it.second == "1021" } }
        assertEquals(42L, server.store.progressLog.last().third)
    }

    private fun signIn() = server.store.issueToken(server.store.user(EMAIL)!!)

    /** Waits, running the main looper, for the next thing the listener hears under [name]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> await(name: String): T = awaitValue {
        heard.indexOfFirst { it.first == name }.takeIf { it >= 0 }?.let { heard.removeAt(it) }
    }.second as T

    private fun <T : Any> awaitValue(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing heard in time; heard: ${heard.map { it.first }}")
    }

    private inner class Recorder : PlayerListener {
        private fun hear(name: String, value: Any?) = heard.add(name to value).let { }
        override fun onVideoStream(response: VideoStreamResponse) = hear("videoStream", response)
        override fun onChannelStream(id: String, response: ChannelStreamResponse) = hear("channelStream", response)
        override fun onError(id: String, isRetryable: Boolean, error: PlayerError) = hear("error", error)
        override fun onAdjacentEpisodes(previous: VideoEntity?, next: VideoEntity?) =
            hear("adjacentEpisodes", listOf(previous?.id, next?.id))
        override fun onQuizId(quizId: String) = hear("quizId", quizId)
        override fun onChannelsList(channels: List<ChannelEntity>) = hear("channelsList", channels)
        override fun onChannelGrid(channelGrid: ChannelGridEntity) = hear("channelGrid", channelGrid)
        override fun onChannelId(channelId: String) = hear("channelId", channelId)
        override fun onCountries(countries: List<CountriesCodesEntity>) = hear("countries", countries)
        override fun onSeasonEpisodes(seasonId: String, episodes: PagingData<VideoEntity>) = hear("seasonEpisodes", episodes)
        override fun onGenres(genres: List<GenreEntity>) = hear("genres", genres)
        override fun onProgramDetails(program: ProgramEntity) = hear("programDetails", program)
        override fun onVideoDetails(video: VideoEntity) = hear("videoDetails", video)
        override fun onQuiz(quiz: QuizResponse) = hear("quiz", quiz)
        override fun onSettings(settings: SettingsResponse) = hear("settings", settings)
        override fun onQuizAnswerResponse(response: AnswerQuizResponse) = hear("quizAnswer", response)
        override fun onRating(ratingType: RatingType) = hear("rating", ratingType)
    }

    companion object {
        private const val EMAIL = "demo@example.com"
        private val server get() = StandInServer.shared
    }
}
