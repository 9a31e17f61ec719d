/*
 * Runs the player routes end to end under Robolectric. Each test launches MainActivity, navigates
 * to a player route with a PlayerNav, catches the PlayerActivity start that follows and launches
 * it, then drives and checks playback through PlayerBuilder.STATIC_BUILDER, its controls manager
 * and the Compose tree. Time is moved by hand: launch turns off the Compose clock's auto advance,
 * and await steps the main looper and that clock one 16 ms frame at a time until a value appears.
 * Audio tests call bindPlaybackService before launch, so the app's bind gets a Robolectric-built
 * PlaybackService and the builder's player is a MediaController. tearDown closes the shared
 * builder and destroys any service.
 */
package com.norvavio.presentation.screen.player

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager
import androidx.test.platform.app.InstrumentationRegistry
import android.os.Looper
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.printToString
import androidx.core.os.bundleOf
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ActivityScenario
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.LoginUserUseCase
import com.norvavio.presentation.activity.AppStart
import com.norvavio.presentation.activity.AppTest
import com.norvavio.presentation.activity.MainActivity
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import prilevel.player.utils.PlayerConfig
import stubs.server.StandInServer
import wps.player.PlaybackService
import wps.player.PlayerActivity
import wps.player.PlayerBuilder

/**
 * The app's player pages, each from MainActivity through its nav host route, PlayerView/Player,
 * PlayerBuilder and PrilevelPlayer against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerPagesTest : AppTest() {
    private val server get() = StandInServer.shared
    /**
     * Read only when used; the !! throws if no player page has set STATIC_BUILDER, so it is used
     * after playerActivity.
     */
    private val builder get() = PlayerBuilder.STATIC_BUILDER.value!!
    private val controls get() = builder.playerControlsManager

    /**
     * Set only by bindPlaybackService and null in the video tests; tearDown destroys it.
     */
    private var service: ServiceController<PlaybackService>? = null

    @After
    fun tearDown() {
        // The safe calls let tests that never opened a player pass through tearDown.
        PlayerBuilder.STATIC_BUILDER.value?.close(false)
        service?.destroy()
    }

    /** Runs the main looper and the compositions, a frame at a time, until [get] gives something. */
    private fun <T : Any> await(what: String, get: () -> T?): T {
        // Each of up to 600 rounds idles the looper, tries get, then sleeps 20 ms and moves the
        // looper and the Compose clock 16 ms each. A full miss therefore spends at least 12 s of
        // real time and 9.6 s of clock time before failing. The return inside let leaves await as
        // soon as get gives a value.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            rule.mainClock.advanceTimeBy(16)
        }
        // The failure message gathers the controls' current error, the player's error and
        // position, and the last root's semantics tree; printToString is wrapped so building the
        // message cannot throw.
        throw AssertionError("$what not seen; error " + PlayerBuilder.STATIC_BUILDER.value?.let { listOf(it.playerControlsManager.currentError.value, it.player.playerError, it.player.currentPosition) } + "; screen: " + runCatching { rule.onAllNodes(isRoot()).onLast().printToString() }.getOrNull())
    }

    /**
     * takeIf turns an empty node list into null, which await reads as "not yet".
     */
    private fun awaitText(text: String) = await(text) { rule.onAllNodesWithText(text).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }

    /** Starts the app (signed in as the stand-in's demo account when [signedIn]) and waits for home. */
    private fun launch(signedIn: Boolean = false, intent: Intent? = null): ActivityScenario<MainActivity> {
        // Called before any sign-in below, so only this test's login applies.
        PlayerConfig().clearAuthorization()
        // Logs in through the Koin-provided use case and blocks until its first non-Loading
        // result, so the app starts signed in.
        if (signedIn) runBlocking {
            GlobalContext.get().get<LoginUserUseCase>().execute(
                LoginUserUseCase.Request("demo@example.com", "Secret123", "robolectric-device", null)
            ).first { it !is Result.Loading }
        }
        val scenario = AppStart.launch(intent)
        // Time moves only a frame at a time in await: the stand-in's tone must not end (and the
        // next episode start) while the test waits.
        rule.mainClock.autoAdvance = false
        // Skip is tapped only on a plain guest launch; a signed-in start or a start with an intent
        // does not tap it.
        if (!signedIn && intent == null) {
            awaitText("Skip")
            rule.onNodeWithText("Skip").performClick()
        }
        return scenario
    }

    /** Opens [route] with a PlayerNav, as the pages do. */
    private fun ActivityScenario<MainActivity>.open(route: NavigationRoutes, id: String?, fromSecond: Int = 0) = apply {
        awaitText("Desert Stories")
        // The argument goes under the key "PlayerNav". For example, PlayerNav("1022", 12) is what
        // the first video test sends before it expects a position of at least 12 000 ms.
        onActivity { ViewEvents.NavigateWithArgs(route.screenRout, bundleOf("PlayerNav" to PlayerNav(id, fromSecond))).navigate(it.navController) }
    }

    /** The player activity that MainActivity started, opened. */
    private fun ActivityScenario<MainActivity>.playerActivity(): ActivityScenario<PlayerActivity> {
        var started: Intent? = null
        // started keeps its value across await's rounds, so once the PlayerActivity intent is
        // found, later rounds return it at once. Each round drains MainActivity's started-activity
        // queue until it finds that intent or the queue is empty.
        val intent = await("the player's start") {
            onActivity { main ->
                // Other starts (the notification permission's request) are passed over.
                while (started == null) started = (shadowOf(main).nextStartedActivity ?: break)
                    .takeIf { it.component?.className == PlayerActivity::class.java.name }
            }
            started
        }
        // Robolectric's audio output takes the tone as fast as it is read, so its end (and with it
        // the next episode, or the player's close) could come at any moment of a test: the video
        // player (or the playback service's) pauses at the end of each item instead.
        (builder.player as? ExoPlayer ?: service?.get()?.sessions?.firstOrNull()?.player as? ExoPlayer)?.pauseAtEndOfMediaItems = true
        // A separate scenario runs PlayerActivity from the caught intent, while MainActivity's
        // scenario stays open.
        return ActivityScenario.launch(intent)
    }

    /** Audio plays in the playback service: binding it is left to the host, so Robolectric gets it here. */
    private fun bindPlaybackService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The created service is kept in the field for tearDown. Its onBind result for the
        // MediaSessionService interface is registered, so the app's bindService on that component
        // receives it.
        val service = Robolectric.buildService(PlaybackService::class.java).create().also { service = it }.get()
        val component = ComponentName(app, PlaybackService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        )
    }

    /**
     * Passes once the player is ready or its position has moved; takeIf turns false into null so
     * await keeps polling.
     */
    private fun awaitPlaying() = await("playing") { (builder.player.playbackState == Player.STATE_READY || builder.player.currentPosition > 0).takeIf { it } }

    @Test
    fun `a video plays from its start position`() {
        launch().open(NavigationRoutes.Player, "1022", 12).playerActivity()
        awaitPlaying()
        assertEquals("1022", await("video details") { controls.currentVideoDetails.value }.id)
        // The start second 12 means the position must be at least 12 000 ms.
        assertTrue(builder.player.currentPosition >= 12_000)
    }

    @Test
    fun `a podcast episode plays through the playback service, and its sound bar sets the level`() {
        bindPlaybackService()
        launch().open(NavigationRoutes.AudioPlayer, "1053").playerActivity()
        awaitPlaying()
        // Audio goes through the service, so the builder holds the media3 MediaController and not
        // an ExoPlayer.
        assertTrue(builder.player is androidx.media3.session.MediaController)
        awaitText("Wednesday")
        // The sound bar's slider sets the level on the service's player.
        rule.onNode(SemanticsMatcher("the 0..1 slider") { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.range == 0f..1f })
            .performSemanticsAction(SemanticsActions.SetProgress) { it(0.3f) }
        // The level must reach the first session's player in the service, not only the controller.
        await("level 0.3") { (service!!.get().sessions.first().player.volume == 0.3f).takeIf { it } }
    }

    @Test
    fun `a live channel plays and another is picked from the channel list`() {
        launch().open(NavigationRoutes.LiveVideoPlayer, "1").playerActivity()
        awaitPlaying()
        assertEquals("1", await("stream") { controls.selectedChannelStream.value }.channelId)
        // The channel list opens from the icon at the screen's centre, and its entries are matched
        // by content description.
        clickIconAtCentre()
        await("the channel list") { rule.onAllNodesWithContentDescription("Wave Kids").fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        rule.onNodeWithContentDescription("Wave Kids").performClick()
        await("channel 2") { controls.selectedChannelStream.value?.takeIf { it.channelId == "2" } }
    }

    @Test
    fun `a live radio channel plays as audio`() {
        bindPlaybackService()
        launch().open(NavigationRoutes.LiveAudioPlayer, "3").playerActivity()
        awaitPlaying()
        assertEquals("3", await("stream") { controls.selectedChannelStream.value }.channelId)
        awaitText("Wave Radio")
    }

    @Test
    fun `the live tab plays the first channel`() {
        val scenario = launch()
        awaitText("Desert Stories")
        // The Live tab itself starts the player activity; the test opens no route here.
        rule.onNodeWithText("Live").performClick()
        scenario.playerActivity()
        awaitPlaying()
        assertEquals("1", await("stream") { controls.selectedChannelStream.value }.channelId)
    }

    @Test
    fun `the live players' type switches go from audio to video and back`() {
        bindPlaybackService()
        val scenario = launch().open(NavigationRoutes.LiveAudioPlayer, "1")
        scenario.playerActivity()
        awaitPlaying()
        assertTrue(builder.isAudio)
        awaitText("Video")
        rule.onNodeWithText("Video").performClick()
        // Each type switch starts a fresh PlayerActivity, so playerActivity catches and launches
        // it again after every switch.
        scenario.playerActivity()
        assertTrue(!builder.isAudio)
        assertEquals("1", await("stream") { controls.selectedChannelStream.value }.channelId)
        awaitPlaying()
        // selectAction is called directly with true instead of through a tap.
        await("the video player's type switch") { builder.typeSwitch.selectAction }(true)
        scenario.playerActivity()
        assertTrue(builder.isAudio)
        assertEquals("1", await("stream") { controls.selectedChannelStream.value }.channelId)
    }

    @Test
    fun `a guest signs in from the authorization menu and comes back to the player`() {
        val scenario = launch().open(NavigationRoutes.Player, "2011")
        scenario.playerActivity()
        // Item 2011 asks a guest to sign in; after signIn the player starts again and now asks for
        // a subscription.
        await("authorization menu") { controls.showRequireAuthorizationMenu.value.takeIf { it } }
        awaitText("Trailers")
        signIn()
        scenario.playerActivity()
        await("2011 again, now asking for a subscription") { controls.showRequireSubscriptionMenu.value.takeIf { it } }
    }

    /** Taps the open menu's "Trailers" and sees program 2's trailer play. */
    private fun playsTheTrailer() {
        awaitText("Trailers")
        tap("Trailers")
        // The trailer is checked by its id, 20191, before playback is awaited.
        assertEquals("20191", await("the trailer") { controls.currentVideoDetails.value }.id)
        awaitPlaying()
    }

    @Test
    fun `a guest plays the program's trailer from the authorization menu`() {
        launch().open(NavigationRoutes.Player, "2011").playerActivity()
        playsTheTrailer()
    }

    @Test
    fun `a signed-in user without a subscription gets the subscription menu, nothing plays but the trailer`() {
        launch(signedIn = true).open(NavigationRoutes.Player, "2011").playerActivity()
        await("subscription menu") { controls.showRequireSubscriptionMenu.value.takeIf { it } }
        // No media item is loaded while the subscription menu is shown.
        assertNull(builder.playerManager.currentMediaItem)
        playsTheTrailer()
    }

    @Test
    fun `a geo-blocked video shows its menu and back closes the player`() {
        val player = launch().open(NavigationRoutes.Player, "1035").playerActivity()
        await("geo-blocked menu") { controls.showGeoBlockedMenu.value.takeIf { it } }
        assertNull(builder.playerManager.currentMediaItem)
        player.onActivity {
            // isFinishing is checked in the same onActivity call, right after back.
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }

    @Test
    fun `a media link opens home with the player`() {
        // The link's path carries media id 1013; launch skips the Skip tap because an intent is
        // given.
        val scenario = launch(intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://media-portal.example/1013")))
        scenario.playerActivity()
        awaitPlaying()
        assertEquals("1013", await("video details") { controls.currentVideoDetails.value }.id)
        awaitText("Desert Stories")
    }

    @Test
    fun `a live link opens home with the channel playing`() {
        // The livedetails path names channel 2.
        val scenario = launch(intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://media-portal.example/livedetails/2")))
        scenario.playerActivity()
        awaitPlaying()
        assertEquals("2", await("stream") { controls.selectedChannelStream.value }.channelId)
    }

    @Test
    @Config(qualifiers = "h640dp") // the quiz's questions and its button in one screen
    fun `a viewer signed in through the app answers the live channel's quiz, picking a country`() {
        PlayerConfig().clearAuthorization()
        // The sign-in here goes through the app's pages rather than the use case, so launch is not
        // used and the clock is stopped the same way by hand.
        val scenario = AppStart.launch()
        rule.mainClock.autoAdvance = false
        signIn()
        scenario.open(NavigationRoutes.LiveVideoPlayer, "1").playerActivity()
        awaitPlaying()
        // The live tone stands still while the quiz is answered (its events would keep the UI busy).
        builder.player.pause()
        // The action is taken only once showQuizButton is true, and is then called directly.
        await("the quiz button") { builder.quizButton.action?.takeIf { controls.showQuizButton.value } }()
        awaitText("Where does the story take place?")
        rule.onNodeWithText("In a desert town").performClick()
        rule.onNodeWithText("Two").performClick()
        // The next and send buttons are found by the quiz menu's own text sources, so the test
        // follows whatever text they hold.
        rule.onNodeWithText(builder.quizMenu.nextTextSource.value!!).performClick()
        awaitText("Country")
        rule.onNode(hasSetTextAction() and hasText("Phone number")).performTextInput("+966500000002")
        rule.onNodeWithText("Country").performClick()
        awaitText("Egypt")
        rule.onNodeWithText("Egypt").performClick()
        awaitText(builder.quizMenu.sendTextSource.value!!)
        rule.onNodeWithText(builder.quizMenu.sendTextSource.value!!).performClick()
        await("the answers") { server.store.quizAnswers["1"]?.get("demo@example.com") }
        // Answers are stored per channel, then per account: question 11 got 111 and question 12
        // got 122.
        assertEquals(mapOf("11" to "111", "12" to "122"), server.store.quizAnswers["1"]!!["demo@example.com"])
    }

    /** Shows the player's controls with a tap, as a viewer does, and runs what a click on [element] runs. */
    private fun click(what: String, element: () -> (() -> Unit)?) {
        // A tap on the last root shows the controls; element returns the click action once the
        // button exists, and await's result is then called.
        rule.onAllNodes(isRoot()).onLast().performTouchInput { click() }
        await(what) { element() }()
    }

    /** Clicks the player's icon at the centre of the screen (the live channel menu's expand icon). */
    private fun clickIconAtCentre() {
        // find goes depth-first and returns the deepest clickable Image node whose bounds hold the
        // root's centre.
        fun find(node: SemanticsNode, centre: Offset): SemanticsNode? = node.children.firstNotNullOfOrNull { find(it, centre) }
            ?: node.takeIf { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Role) == Role.Image && it.boundsInRoot.contains(centre) }
        val icon = await("the icon") {
            val root = rule.onAllNodes(isRoot()).onLast().fetchSemanticsNode()
            find(root, root.boundsInRoot.center)
        }
        // The click is sent to the node found, matched by its semantics id.
        rule.onNode(SemanticsMatcher("node ${icon.id}") { it.id == icon.id }).performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Pauses with the play button, so the tone stands still while the test looks. The button toggles,
     * so it is pressed only while the tone plays (the item may reach its end and pause on its own).
     */
    private fun pause() {
        rule.onAllNodes(isRoot()).onLast().performTouchInput { click() }
        val play = await("the play button") { builder.playButton.action }
        await("paused") {
            // Play is pressed only while isPlaying, and the wait ends once playWhenReady is false,
            // so a paused player is never pressed again and resumed.
            if (builder.player.isPlaying) play()
            (!builder.player.playWhenReady).takeIf { it }
        }
    }

    /**
     * Requiring a click action leaves out plain labels that show the same text.
     */
    private fun tap(text: String) = rule.onNode(hasClickAction() and hasText(text)).performClick()

    /** Signs in as the stand-in's demo account from a "Sign in" button, through the app's pages. */
    private fun signIn() {
        awaitText("Sign in")
        // onLast picks one node when several clickable "Sign in" nodes exist.
        rule.onAllNodes(hasClickAction() and hasText("Sign in")).onLast().performClick()
        awaitText("Sign in / up")
        rule.onNode(hasSetTextAction() and hasText("Enter email")).performTextInput("demo@example.com")
        tap("Continue")
        awaitText("Enter password")
        rule.onNode(hasSetTextAction() and hasText("Enter password")).performTextInput("Secret123")
        // The final button is told apart from the other "Sign in" texts by its Button role.
        rule.onNode(hasClickAction() and hasText("Sign in") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
    }

    @Test
    fun `play, pause, seek, rewind, forward, sound and back from the video's controls`() {
        val player = launch().open(NavigationRoutes.Player, "1012").playerActivity()
        awaitPlaying()
        pause()
        // The seek to 5 000 ms is made while paused, so the position stays exactly there.
        await("the time bar") { builder.timeBar.seekAction }(5_000L)
        await("seeked") { builder.player.currentPosition.takeIf { it == 5_000L } }
        click("forward") { builder.forwardButton.action }
        // Forward from 5 000 ms must give 20 000 ms, and rewind must bring it back to 5 000 ms:
        // each step is 15 s.
        await("15 s on") { builder.player.currentPosition.takeIf { it == 20_000L } }
        click("rewind") { builder.rewindButton.action }
        await("15 s back") { builder.player.currentPosition.takeIf { it == 5_000L } }
        click("sound") { builder.soundButton.action }
        await("muted") { (builder.player.volume == 0f).takeIf { it } }
        click("back") { builder.backButton.action }
        player.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun `share hands the video's link to the chooser`() {
        val player = launch().open(NavigationRoutes.Player, "1022").playerActivity()
        // The share link must be loaded before the button is pressed.
        await("1022's stream") { controls.shareLink.value }
        click("share") { builder.shareButton.action }
        player.onActivity {
            val chooser = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the send intent in EXTRA_INTENT, and its text must end with the
            // video's share path.
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(shared, shared.endsWith("share/video/1022"))
        }
    }

    @Test
    fun `leaving a playing video goes to picture-in-picture`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The picture-in-picture system feature is turned on for this package manager before
        // launch.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val player = launch().open(NavigationRoutes.Player, "1012").playerActivity()
        awaitPlaying()
        // Runs the activity's user-leaving callback, as pressing home would.
        player.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(it) }
        player.onActivity { assertTrue(it.isInPictureInPictureMode) }
    }

    @Test
    fun `the live channel's guide, today and another day`() {
        launch().open(NavigationRoutes.LiveVideoPlayer, "1").playerActivity()
        awaitPlaying()
        click("guide") { builder.gridButton.action }
        awaitText("Desert Stories")
        // Another day from the interval list: the guide is fetched again for that day.
        val yesterday = await("the week") { controls.intervalList.value.firstOrNull() }
        await("the day picker") { builder.gridMenu.intervalSelectionAction }()
        await("Yesterday") { rule.onAllNodes(hasClickAction() and hasText("Yesterday")).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        rule.onNode(hasClickAction() and hasText("Yesterday")).performSemanticsAction(SemanticsActions.OnClick)
        // Yesterday's guide passes when every item ends by that day's end, and today's when every
        // item starts at or after it.
        await("yesterday's guide") { controls.gridItemList.value.takeIf { items -> items.isNotEmpty() && items.all { it.end <= yesterday.end } } }
        await("the today button") { builder.gridMenu.selectTodayAction }()
        await("today's guide") { controls.gridItemList.value.takeIf { items -> items.isNotEmpty() && items.all { it.start >= yesterday.end } } }
    }

    @Test
    fun `watch progress is logged to the backend`() {
        launch(signedIn = true).open(NavigationRoutes.Player, "1022").playerActivity()
        awaitPlaying()
        await("progress logged") {
            // Playing again from the start if the tone has already run out.
            if (builder.player.playbackState == Player.STATE_ENDED) builder.playerManager.seekTo(0).also { builder.player.play() }
            // Five seconds of looper time per round let timed work such as progress reporting run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
            // Each progressLog entry holds the media id as its second value, and the last entry
            // must be for 1022.
            server.store.progressLog.lastOrNull()?.takeIf { it.second == "1022" }
        }
    }

    @Test
    fun `a DRM video is started with its licence server and subtitles`() {
        launch().open(NavigationRoutes.Player, "1034").playerActivity()
        val media = await("media") { builder.playerManager.currentMediaItem }.localConfiguration!!
        // Both the licence URI and the single subtitle must be built on server.url; for example,
        // the licence is server.url followed by api/v1/drm/license.
        assertEquals("${server.url}api/v1/drm/license", media.drmConfiguration!!.licenseUri.toString())
        assertEquals("${server.url}media/subs.vtt", media.subtitleConfigurations.single().uri.toString())
    }

    @Test
    fun `next, previous and the episode menu's seasons`() {
        launch().open(NavigationRoutes.Player, "1011").playerActivity()
        awaitPlaying()
        pause()
        // first is the id shown at start: next must change it, and previous must bring it back.
        val first = await("the video") { controls.currentVideoDetails.value?.id }
        await("its next episode") { controls.nextEpisodeDetails.value }
        click("next") { builder.nextButton.action }
        await("the next episode") { controls.currentVideoDetails.value?.id?.takeIf { it != first } }
        pause()
        await("its previous episode") { controls.previousEpisodeDetails.value?.takeIf { it.id == first } }
        click("previous") { builder.previousButton.action }
        await("back to $first") { controls.currentVideoDetails.value?.takeIf { it.id == first } }
        pause()
        click("episodes") { builder.episodesButton.action }
        awaitText("Season 2")
        rule.onNodeWithText("Season 2").performClick()
        awaitText("Return")
        rule.onNodeWithText("Return").performClick()
        // The "Return" item under Season 2 must play id 1021.
        await("1021") { controls.currentVideoDetails.value?.takeIf { it.id == "1021" } }
    }

    /** Opens [id], seeks to [at] ms, waits for the [label] button and sees its action seek to [end] ms. */
    private fun skipsPast(id: String, at: Long, label: String, action: () -> (() -> Unit)?, end: Long) {
        // For example, for skip intro: 1011 seeked to 6 000 ms shows "Skip intro", and its action
        // must leave the position at 15 000 ms or later.
        launch().open(NavigationRoutes.Player, id).playerActivity()
        awaitPlaying()
        pause()
        // The seek is wrapped in a lambda so that click runs it with the at value.
        click("the time bar") { builder.timeBar.seekAction?.let { seek -> { seek(at) } } }
        awaitText(label)
        // The action is called directly once the label shows, without a tap.
        action()!!()
        await("past $label") { builder.player.currentPosition.takeIf { it >= end } }
    }

    @Test
    fun `skip intro jumps past the intro`() = skipsPast("1011", 6_000L, "Skip intro", { builder.skipIntroButton.action }, 15_000)

    @Test
    fun `skip recap jumps past the recap`() = skipsPast("1033", 1_000L, "Skip recap", { builder.skipRecapButton.action }, 4_000)
}
