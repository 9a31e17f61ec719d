/*
 * Runs PrilevelPlayer end to end on a PlayerBuilder against the shared StandInServer, then waits
 * on the player's control flows and checks what the server's store recorded. Each test points
 * PlayerConfig at the server's api path with no authorization, builds a fresh builder and intent,
 * and closes the static builder afterwards. Results arrive asynchronously, so awaitValue runs the
 * main looper and polls a lambda until it returns non-null. The tests use takeIf to turn a false
 * flag or an empty list into null, so the wait goes on until the expected state shows. Signing in
 * means issuing a token for the demo user straight from the store.
 */
package prilevel.player

import android.os.Looper
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prilevel.player.data.configuration.PrilevelPlayerConfiguration
import prilevel.player.utils.PlayerConfig
import stubs.server.StandInServer
import wps.player.PlayerBuilder
import wps.player.models.RatingType

/**
 * The player library's jobs, each through PrilevelPlayer as the app starts it on a built player, against the
 * stand-in backend: what the player's controls show and what the backend recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrilevelPlayerTest {
    /**
     * Set again in setUp, so each test starts with its own builder.
     */
    private lateinit var builder: PlayerBuilder
    /**
     * A getter, so it always reads the manager of the current builder.
     */
    private val controls get() = builder.playerControlsManager

    @Before
    fun setUp() {
        // Every URL asserted later is derived from this base; for example, the licence is expected
        // at server.url + "api/v1/drm/license".
        PlayerConfig().init(ApplicationProvider.getApplicationContext(), "${server.url}api/")
        // Each test starts as a guest, and tests that need a user set a token themselves.
        PlayerConfig().clearAuthorization()
        builder = PlayerBuilder(ApplicationProvider.getApplicationContext())
        // Every builder in these tests has buildIntent called before PrilevelPlayer starts on it,
        // as the live builders below also do.
        builder.buildIntent()
    }

    /** Closes the open player while its playback thread still runs (Robolectric ends threads after each test). */
    @After
    fun tearDown() {
        PlayerBuilder.STATIC_BUILDER.value?.close(false)
    }

    @Test
    fun videoStreamPlaysWithItsDrmLicenceAndSubtitles() {
        PrilevelPlayer(builder).start("1034")
        // The !! makes the test fail at once if the media item has no local configuration.
        val media = awaitValue { builder.playerManager.currentMediaItem }.localConfiguration!!
        assertTrue(media.uri.toString().startsWith(server.url))
        assertEquals("${server.url}api/v1/drm/license", media.drmConfiguration!!.licenseUri.toString())
        // single() also checks that exactly one subtitle track is attached.
        assertEquals("${server.url}media/subs.vtt", media.subtitleConfigurations.single().uri.toString())
    }

    @Test
    fun premiumVideoShowsSignInToGuestAndSubscriptionToUser() {
        PrilevelPlayer(builder).start("2011")
        // takeIf { it } keeps the wait going while the flag is false.
        awaitValue { controls.showRequireAuthorizationMenu.value.takeIf { it } }

        // The same video, once signed in, moves from the sign-in menu to the subscription menu.
        PlayerConfig().updateAuthorizationToken(signIn())
        PrilevelPlayer(builder).start("2011")
        awaitValue { controls.showRequireSubscriptionMenu.value.takeIf { it } }
        assertEquals("The Long Road", awaitValue { controls.currentProgramDetails.value }.title)
        // A refused video still loads its program details but gets no media item.
        assertNull(builder.playerManager.currentMediaItem)
    }

    @Test
    fun geoBlockedVideoAndChannelShowTheirMenu() {
        PrilevelPlayer(builder).start("1035")
        awaitValue { controls.showGeoBlockedMenu.value.takeIf { it } }

        // Live playback needs a separate builder made with isLive and given its own intent.
        val live = PlayerBuilder(ApplicationProvider.getApplicationContext(), isLive = true).also { it.buildIntent() }
        PrilevelPlayer(live).start("4", isLive = true)
        awaitValue { live.playerControlsManager.showGeoBlockedMenu.value.takeIf { it } }
        assertNull(live.playerManager.currentMediaItem)
    }

    @Test
    fun genresOfARefusedVideo() {
        // With callGetGenresOnError set, genres are fetched even though playback is refused.
        PrilevelPlayer(builder, PrilevelPlayerConfiguration(callGetGenresOnError = true)).start("1061")
        awaitValue { controls.showRequireAuthorizationMenu.value.takeIf { it } }
        assertEquals(listOf("Drama"), awaitValue { controls.genreList.value.takeIf { it.isNotEmpty() } }.map { it.title })
    }

    @Test
    fun liveChannelPlaysWithItsGuideChannelsAndQuiz() {
        PlayerConfig().updateAuthorizationToken(signIn())
        val live = PlayerBuilder(ApplicationProvider.getApplicationContext(), isLive = true).also { it.buildIntent() }
        PrilevelPlayer(live).start("1", isLive = true)
        val controls = live.playerControlsManager
        assertTrue(awaitValue { controls.selectedChannelStream.value }.url!!.startsWith(server.url))
        // The wait ends once the guide grid is non-empty.
        assertTrue(awaitValue { controls.gridItemList.value.takeIf { it.isNotEmpty() } }.any { it.title == "Desert Stories" })
        assertEquals("Wave One", awaitValue { controls.currentChannelDetails.value }.title)
        // Read without waiting, since the earlier waits have already let the channel list load.
        assertTrue(controls.channelsList.value.any { it.title == "Wave Kids" })

        val quiz = awaitValue { controls.quiz.value }
        assertTrue(awaitValue { controls.countries.value.takeIf { it.isNotEmpty() } }.any { it.name == "Saudi Arabia" })
        // Answers each question with its first answer, mapping question id to answer id.
        val answers = quiz.questions.associate { it.id to it.answers.first().id }
        controls.actionsHandler!!.onQuizAnswerSelected(quiz.id!!, "live.quiz@example.com", answers)
        // A submitted quiz hides its button, so the wait ends when the flag turns false.
        awaitValue { controls.showQuizButton.value.takeIf { !it } }
        // The store keeps answers by quiz id, then by email.
        assertEquals(answers, server.store.quizAnswers[quiz.id]!!["live.quiz@example.com"])
    }

    @Test
    fun liveWithoutChannelPlaysTheFirstChannel() {
        val live = PlayerBuilder(ApplicationProvider.getApplicationContext(), isLive = true).also { it.buildIntent() }
        // An empty channel id falls back to the first channel, id "1".
        PrilevelPlayer(live).start("", isLive = true)
        assertEquals("1", awaitValue { live.playerControlsManager.selectedChannelStream.value }.channelId)
    }

    @Test
    fun videoAndProgramDetails() {
        PrilevelPlayer(builder).start("1012")
        assertEquals("1012", awaitValue { controls.currentVideoDetails.value }.id)
        assertEquals("Desert Stories", awaitValue { controls.currentProgramDetails.value }.title)
        // Read directly because program details, awaited above, arrive along with the seasons.
        assertEquals(listOf("101", "102"), controls.seasonList.value.map { it.id })
    }

    @Test
    fun seasonEpisodesPageInAndAnotherSeasonCanBePicked() {
        PrilevelPlayer(builder).start("1012")
        // Paging starts only once season "101" is selected.
        assertEquals(listOf("1011", "1012", "1013"), episodesOf(awaitValue { controls.selectedSeasonId.value.takeIf { it == "101" } }))
        // Switching seasons goes through the same actions handler the player's controls use.
        controls.actionsHandler!!.onSeasonSelected("102")
        assertEquals(listOf("1021", "1022"), episodesOf("102"))
    }

    @Test
    fun adjacentEpisodesAndTheNextOneIsPlayed() {
        PrilevelPlayer(builder).start("1012")
        assertEquals("1011", awaitValue { controls.previousEpisodeId.value })
        assertEquals("1013", awaitValue { controls.nextEpisodeDetails.value }.id)
        controls.playNextEpisode()
        // Playing the next episode is confirmed by the current video changing to "1013".
        awaitValue { controls.currentVideoDetails.value?.takeIf { it.id == "1013" } }
    }

    @Test
    fun settingsOfferRatingThatIsSetReadAndUnset() {
        PlayerConfig().updateAuthorizationToken(signIn())
        PrilevelPlayer(builder).start("1013")
        awaitValue { controls.showRatingButton.value.takeIf { it } }
        controls.actionsHandler!!.onRatingSelected("1013", RatingType.LIKED)
        awaitValue { controls.rating.value.takeIf { it == RatingType.LIKED } }
        // The store keys ratings as "videos:" plus the video id, then by user id, and holds the
        // rating type's value.
        assertEquals(RatingType.LIKED.value, server.store.ratings["videos:1013"]!![demoUser().id])

        // A new builder shows that the rating is read back from the server on a fresh start.
        val again = PlayerBuilder(ApplicationProvider.getApplicationContext()).also { it.buildIntent() }
        PrilevelPlayer(again).start("1013")
        awaitValue { again.playerControlsManager.rating.value.takeIf { it == RatingType.LIKED } }
        again.playerControlsManager.actionsHandler!!.onRatingSelected("1013", RatingType.NEUTRAL)
        awaitValue { again.playerControlsManager.rating.value.takeIf { it == RatingType.NEUTRAL } }
        // Choosing NEUTRAL removes the user's entry rather than storing a value.
        assertNull(server.store.ratings["videos:1013"]!![demoUser().id])
    }

    @Test
    fun progressIsLoggedWhilePlaying() {
        PlayerConfig().updateAuthorizationToken(signIn())
        // The server is shared by all tests, so only entries logged after this point count.
        val before = server.store.progressLog.size
        PrilevelPlayer(builder, PrilevelPlayerConfiguration(videoProgressLoggingDelay = 50.milliseconds)).start("1021")
        // The stand-in's tone arrives more slowly than the host's player plays it, so the player is mostly buffering and
        // plays only for moments; a short logging period looks at each of them. When the tone ends, the next episode follows.
        val logged = awaitValue {
            // Moves the main looper's clock on 50 ms per poll so that the logging delay can run
            // out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            server.store.progressLog.drop(before).firstOrNull()
        }
        assertEquals(demoUser().email, logged.first)
        // Either episode is accepted, since the next one may have started by the time an entry is
        // logged.
        assertTrue(logged.second in listOf("1021", "1022"))
    }

    /**
     * Collects the season's episode PagingData into a presenter and returns the ids in its
     * snapshot once any id starts with seasonId; for season "102" this is ["1021", "1022"].
     */
    private fun episodesOf(seasonId: String): List<String?> {
        // Events are ignored, because only the snapshot is read.
        val presenter = object : PagingDataPresenter<wps.player.models.Video>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<wps.player.models.Video>) = Unit
        }
        // MainScope runs on the main looper, which awaitValue keeps idling.
        val scope = MainScope()
        awaitValue { controls.selectedSeasonId.value.takeIf { it == seasonId } }
        var shown: PagingData<wps.player.models.Video>? = null
        val ids = awaitValue {
            // The reference check starts collecting each PagingData only once; a season change
            // emits a new instance.
            controls.episodeList.value.takeIf { it !== shown }?.let { episodes ->
                shown = episodes
                scope.launch { presenter.collectFrom(episodes) }
            }
            // The prefix check skips a snapshot still holding the previous season's episodes.
            presenter.snapshot().items.map { it.id }.takeIf { ids -> ids.any { it?.startsWith(seasonId) == true } }
        }
        // Stops collecting before returning.
        scope.cancel()
        return ids
    }

    /**
     * The !! fails the test if the store has no demo user.
     */
    private fun demoUser() = server.store.user(EMAIL)!!

    /**
     * The token comes straight from the store, with no sign-in request.
     */
    private fun signIn() = server.store.issueToken(demoUser())

    /** Waits, running the main looper, until value gives something. */
    private fun <T : Any> awaitValue(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            // Runs pending main-thread work before each read.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            // Gives the player and network threads time between polls.
            Thread.sleep(10)
        }
        // Reached only after 20 seconds with no value.
        throw AssertionError("not shown in time")
    }

    companion object {
        private const val EMAIL = "demo@example.com"
        /**
         * A getter to one shared server, so its store builds up across tests.
         */
        private val server get() = StandInServer.shared
    }
}
