/*
 * Opens the player built by PlayerBuilder in a Robolectric PlayerActivity, streaming a tone file
 * from the shared StandInServer. It checks playback, picture-in-picture, the mini player, closing
 * and the audio service path. Before each test the app language is set up against the server's api
 * and the shadow package manager reports picture-in-picture support; after each, any open static
 * builder is closed. Playback runs on real threads, so waitUntil alternates idling the main
 * looper, advancing the compose clock and sleeping until its condition holds. open sets up the
 * activity for a builder's intent, starts the stream and returns only once it plays with some
 * progress.
 */
package wps.player

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.norvavio.applanguage.utils.AppLanguageProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit
import wps.player.configuration.PlayerConfiguration
import wps.player.elements.other.DefaultMiniPlayer
import wps.player.models.Video

/**
 * The player's jobs through PlayerBuilder, against a stream of the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerBuilderTest {
    /**
     * The rule starts no activity of its own; the mini-player test supplies its own content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val stream = StandInServer.shared.url + "media/tone.wav"

    @Before
    fun initialize() = runBlocking {
        AppLanguageProvider.getAppLanguageInstance().initializeAppLanguage(context, StandInServer.shared.url + "api/") {}
        // Without this feature the activity could not enter picture-in-picture under Robolectric.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
    }

    @After
    fun tearDown() {
        PlayerBuilder.STATIC_BUILDER.value?.close(false)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Each round moves the looper and the compose clock on 20 ms and sleeps 20 ms, giving
            // up after 20 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            compose.mainClock.advanceTimeBy(20)
            Thread.sleep(20)
        }
        // Checks once more, so a timeout fails the test with this message.
        assertTrue("condition not reached", condition())
    }

    /** A builder whose player loops the short stream, so it plays on until closed. */
    private fun builder(showMiniPlayer: Boolean = false, isAudio: Boolean = false) =
        PlayerBuilder(context, isAudio = isAudio).apply {
            // Looping keeps the short stream playing until the test closes it.
            playerConfiguration = PlayerConfiguration(isLooping = true, showMiniPlayer = showMiniPlayer)
        }

    /** Opens the built player and plays the stream in it. */
    private fun open(builder: PlayerBuilder, intent: Intent = builder.buildIntent()): ActivityController<PlayerActivity> {
        // setup takes the activity through create, start and resume before playback starts.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        builder.playerManager.start(stream)
        // Both playing and some progress are required, so a player that has only started is not
        // enough.
        waitUntil { builder.player.isPlaying && builder.playerManager.progressState.longValue > 0 }
        return controller
    }

    @Test
    fun builtIntentOpensThePlayerActivityThatPlaysTheStream() {
        val builder = builder()
        val intent = builder.buildIntent()
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)

        val activity = open(builder, intent).get()
        waitUntil { activity.window.decorView.playerViews().isNotEmpty() }
        // Exactly one PlayerView must be found, and it must show this builder's player instance.
        assertTrue(activity.window.decorView.playerViews().single().player === builder.player)
        assertEquals(Player.STATE_READY, builder.player.playbackState)
        assertTrue(builder.player is ExoPlayer)
    }

    @Test
    fun leavingOrGoingBackEntersPictureInPicture() {
        val builder = builder()
        val leaving = open(builder)
        // userLeaving acts as the user leaving the app, for example by pressing home.
        leaving.userLeaving()
        assertTrue(leaving.get().isInPictureInPictureMode)

        val back = open(builder())
        back.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(back.get().isInPictureInPictureMode)
        // With the mini player off, back enters picture-in-picture and the activity stays open.
        assertFalse(back.get().isFinishing)
    }

    @Test
    fun theMiniPlayerShowsAfterBackAndReopensThePlayer() {
        val builder = builder(showMiniPlayer = true)
        val player = open(builder)
        // Gives the mini player a title to show and to click.
        builder.playerControlsManager.currentVideoDetails.value = Video(id = "1011", title = "Episode one")
        player.get().onBackPressedDispatcher.onBackPressed()
        // With the mini player on, back finishes the activity instead.
        assertTrue(player.get().isFinishing)
        player.pause().stop().destroy()
        // Playback is set to go on after the activity is destroyed.
        assertTrue(builder.player.playWhenReady)

        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent {
            // STATIC_BUILDER still holds the builder after its activity ends, so the host draws
            // the mini player from it.
            PlayerBuilder.STATIC_BUILDER.value?.buildMiniPlayer(
                DefaultMiniPlayer().setAction {
                    ContextCompat.startActivity(host, builder.buildIntent(false, false), null)
                }
            )
        }
        // Clicking the title runs the action, which starts the player activity again.
        compose.onNodeWithText("Episode one").assertIsDisplayed().performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertTrue(builder.player.playWhenReady)
    }

    @Test
    fun closeReleasesThePlayer() {
        val builder = builder()
        val player = open(builder)
        // close finishes the activity, clears STATIC_BUILDER and releases the ExoPlayer.
        builder.close()
        assertTrue(player.get().isFinishing)
        player.pause().stop().destroy()
        assertNull(PlayerBuilder.STATIC_BUILDER.value)
        assertTrue((builder.player as ExoPlayer).isReleased)
    }

    @Test
    fun audioThroughTheServicePlaysInItsMediaSessionWithANotification() {
        val builder = builder(isAudio = true)
        // Binding is wired by hand: the binder the service returns is registered for its
        // component, so the builder's bind reaches this instance.
        val serviceController = Robolectric.buildService(PlaybackService::class.java).create()
        val service = serviceController.get()
        val component = ComponentName(context, PlaybackService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindService(
            component,
            service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        )
        var intent: Intent? = null
        // The intent arrives through the callback only later, hence the wait.
        builder.buildIntentWithService { intent = it }
        waitUntil { intent != null }
        // On the service path the builder's player is a MediaController rather than an ExoPlayer.
        assertTrue(builder.player is MediaController)

        open(builder, intent!!)
        val session = service.sessions.single()
        waitUntil { session.player.isPlaying }
        // The foreground notification is posted asynchronously after playback starts.
        waitUntil { shadowOf(service).lastForegroundNotification != null }
        assertNotNull(shadowOf(service).lastForegroundNotification)
        serviceController.destroy() // its session's id stays taken until it is released
    }
}

/**
 * Collects every PlayerView in the view tree, searching children depth first.
 */
private fun android.view.View.playerViews(): List<PlayerView> = when (this) {
    is PlayerView -> listOf(this)
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).playerViews() }
    else -> emptyList()
}
