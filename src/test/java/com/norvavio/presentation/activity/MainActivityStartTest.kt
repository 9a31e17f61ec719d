/*
 * Drives the app from its real entry points under Robolectric and checks how it starts: a first
 * launch as a guest, a launch with a session already stored, each bottom tab, a deep link sent to
 * the running activity, losing and regaining the network, a push message, and releasing the
 * playback controller when the activity closes. Most tests launch MainActivity through
 * AppStart.launch and wait on visible texts with waitForText. When that wait times out, it fails
 * with an AssertionError listing what the screen showed. What the app sent is read back from
 * StandInServer.shared.store. AppTest stops Koin after each test, after this class's own tearDown
 * has closed any player left in PlayerBuilder.STATIC_BUILDER.
 */
package com.norvavio.presentation.activity

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.LoginUserUseCase
import com.norvavio.presentation.service.FirebaseService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration
import wps.player.PlaybackService
import wps.player.PlayerActivity
import wps.player.PlayerBuilder

/** The start of the program: Application, MainActivity, the nav host, deep links and push. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest : AppTest() {
    /**
     * Read on each access, not cached, because Robolectric gives every test a new Application.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        // STATIC_BUILDER is static, so a player made in one test (the Live tab's, the service
        // test's) would otherwise outlive it.
        PlayerBuilder.STATIC_BUILDER.value?.close(false)
    }

    /**
     * Exact, merged-tree match; used both for waiting and for asserting that a text is absent.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitForText(text: String) {
        try {
            rule.waitUntil(15_000) { shows(text) }
        } catch (timeout: Throwable) {
            // Keeps the timeout as the cause and adds the screen's texts, so a failure shows where
            // navigation stopped.
            throw AssertionError("\"$text\" not shown; the screen shows ${AppStart.screenTexts(rule)}", timeout)
        }
    }

    /**
     * Guest path: launcher start, welcome's "Skip", then "Desert Stories" is taken as the sign
     * that home has loaded; the scenario is returned for onActivity checks.
     */
    private fun startAsGuest() = AppStart.launch().also {
        waitForText("Skip")
        rule.onNodeWithText("Skip").performClick()
        waitForText("Desert Stories")
    }

    @Test
    fun `a fresh start asks for notifications, registers the device for push and reaches welcome, then home`() {
        // "robolectric-device" is the Android id AppStart.launch sets, so removing it first means
        // the entry checked below can only come from this launch.
        StandInServer.shared.store.devices.remove("robolectric-device")
        val scenario = startAsGuest()
        scenario.onActivity {
            // lastRequestedPermission holds the latest requestPermissions call the activity made.
            assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(it).lastRequestedPermission.requestedPermissions)
        }
        // The server must store, under the device id, the same push token Firebase hands out in
        // this process.
        assertEquals(FirebaseMessaging.getInstance().token.result, StandInServer.shared.store.devices["robolectric-device"])
    }

    @Test
    fun `a signed-in start goes straight to home, and back leaves the app`() {
        runBlocking {
            // Signs in through the app's own use case, taken from the Koin the Application
            // started; first skips Loading and waits for the final result.
            GlobalContext.get().get<LoginUserUseCase>().execute(
                LoginUserUseCase.Request("demo@example.com", "Secret123", "robolectric-device", null)
            ).first { it !is Result.Loading }
        }
        val scenario = AppStart.launch()
        waitForText("Desert Stories")
        // "My space" is the More tab's label for a signed-in user, and the missing "Skip" shows
        // welcome was passed by.
        waitForText("My space")
        assertFalse(shows("Skip"))
        scenario.onActivity {
            it.onBackPressedDispatcher.onBackPressed()
            // Back from home's root finishes the activity rather than going to another screen.
            assertTrue(it.isFinishing)
        }
    }

    @Test
    fun `each bottom tab opens its page`() {
        val scenario = startAsGuest()
        // Each pair is a tab label and a text its page shows ("Guest" is the More tab for a
        // guest); ending on Home leaves the app where it began.
        for ((tab, page) in listOf("Podcasts" to "Morning Talk", "Explore" to "Drama", "Guest" to "Sign in", "Home" to "Desert Stories")) {
            rule.onNodeWithText(tab).performClick()
            waitForText(page)
        }
        // Live starts the live player full screen (and steps back from its own route).
        rule.onNodeWithText("Live").performClick()
        rule.waitUntil(15_000) {
            var started: String? = null
            // peekNextStartedActivity does not consume the intent, so every poll sees the same
            // started activity.
            scenario.onActivity { started = shadowOf(it).peekNextStartedActivity()?.component?.className }
            started == PlayerActivity::class.java.name
        }
    }

    @Test
    fun `a deep link opens its page while the app runs`() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://media-app.example/channel/1"))
        // Checks, through the manifest's intent filters, that MainActivity is the activity that
        // resolves this link.
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val scenario = AppStart.launch()
        waitForText("Skip")
        // Delivers the link as onNewIntent to the running activity; the channel page's "Message
        // the studio" shows it navigated.
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, link) }
        waitForText("Message the studio")
    }

    @Test
    fun `losing the network opens the offline page and reload returns home`() {
        AppStart.launch()
        waitForText("Skip")
        val giveBack = AppStart.loseInternet()
        waitForText("No internet connection")
        // Gives the network back before pressing Reload, so home can load again.
        giveBack()
        rule.onNodeWithText("Reload").performClick()
        waitForText("Desert Stories")
    }

    @Test
    fun `a push message shows a notification that opens the app`() {
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("title", "New episode").putExtra("body", "Desert Stories, episode 4")
        // create then startCommand(flags 0, startId 1) hands the intent to the service as an
        // incoming message.
        Robolectric.buildService(FirebaseService::class.java, message).create().startCommand(0, 1)
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New episode", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Desert Stories, episode 4", notification.extras.getString(Notification.EXTRA_TEXT))
        // The notification's tap intent must target MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun `closing the app releases a player it plays through the service`() {
        val scenario = AppStart.launch()
        waitForText("Skip")
        val serviceController = Robolectric.buildService(PlaybackService::class.java).create()
        val service = serviceController.get()
        val component = ComponentName(context, PlaybackService::class.java)
        // The service's media-session binder is registered for its component, so a
        // MediaController's bindService reaches this service instance.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        )
        val builder = PlayerBuilder(context, isAudio = true)
        builder.buildIntentWithService {}
        val deadline = System.currentTimeMillis() + 15_000
        // The controller connects asynchronously; the main looper is stepped in 20 ms slices until
        // the builder is published, or 15 seconds pass.
        while (PlayerBuilder.STATIC_BUILDER.value !== builder && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val controller = builder.player as MediaController
        // Closing the scenario destroys MainActivity; after that the static holder must be empty
        // and the controller disconnected.
        scenario.close()
        assertNull(PlayerBuilder.STATIC_BUILDER.value)
        assertFalse(controller.isConnected)
        serviceController.destroy() // its session's id stays taken until it is released
    }
}
