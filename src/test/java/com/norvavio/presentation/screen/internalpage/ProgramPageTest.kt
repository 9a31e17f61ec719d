/*
 * Checks the program page, opened by navigating the nav controller to a program link after
 * launching either as a guest or as the demo user. until is the shared wait: each poll advances
 * the main looper, runs AppStart's pending UI work and checks again. On a timeout it prints the
 * current route and the screen's texts before rethrowing. Playback is checked through the controls
 * manager of PlayerBuilder.STATIC_BUILDER, whose player tearDown closes after each test. Comment
 * tests clear the program's comments in the store and add their own with seedComment before
 * opening the page.
 */
package com.norvavio.presentation.screen.internalpage

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescriptionExactly
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonObject
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.vod.CommentItemType
import com.norvavio.domain.useCase.user.LoginUserUseCase
import com.norvavio.presentation.activity.AppStart
import com.norvavio.presentation.activity.AppTest
import com.norvavio.presentation.activity.MainActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.Store
import wps.player.PlayerBuilder

/**
 * The program page's jobs, each from the app's start through the nav host against the stand-in
 * backend: what the page shows, what it plays and what the backend recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ProgramPageTest : AppTest() {
    private val store get() = StandInServer.shared.store
    private val demo get() = store.user("demo@example.com")!!
    /**
     * Null until a player has been built, hence the safe calls wherever it is read.
     */
    private val controls get() = PlayerBuilder.STATIC_BUILDER.value?.playerControlsManager

    /**
     * Kept so that until's failure report can read the current route.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /** Runs what the main looper holds before the test's end drops it, and closes a player a test opened. */
    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        PlayerBuilder.STATIC_BUILDER.value?.close(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Catching Throwable also reports failures thrown by the condition itself; the error is always
     * rethrown.
     */
    private fun until(what: String, condition: () -> Boolean) = try {
        rule.waitUntil(15_000) {
            // Runs tasks due in the next 20 ms of the paused main looper, so posted work and short
            // delays progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            AppStart.runUiDispatches()
            condition()
        }
    } catch (e: Throwable) {
        var route: String? = null
        scenario?.onActivity { route = it.navController.currentDestination?.route }
        println("=== waiting for $what on $route:\n" + AppStart.screenTexts(rule).joinToString("\n"))
        throw e
    }

    private fun waitForText(text: String) = until(text) {
        // Matches substrings, so texts such as "Episodes (3)" or part of a longer text count.
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Starts the app (signed in or as a guest passing the welcome page), then opens the program's link. */
    private fun openProgram(id: String, signedIn: Boolean = false, beforeOpening: () -> Unit = {}): ActivityScenario<MainActivity> {
        // A guest passes the welcome page through Skip instead.
        if (signedIn) runBlocking {
            GlobalContext.get().get<LoginUserUseCase>().execute(
                LoginUserUseCase.Request("demo@example.com", "Secret123", "robolectric-device", null)
            ).first { it !is Result.Loading }
        }
        val scenario = AppStart.launch().also { scenario = it }
        if (!signedIn) {
            waitForText("Skip")
            // Takes the first match, since Skip can appear on more than one node.
            rule.onAllNodesWithText("Skip")[0].performClick()
        }
        waitForText("Desert Stories")
        beforeOpening()
        // A link URI lets the nav graph's link pattern choose the program route and its argument.
        scenario.onActivity { it.navController.navigate(Uri.parse("https://media-portal.example/programs/$id")) }
        // The page counts as open once the program's description from the store shows. getValue
        // throws for an id the store lacks.
        waitForText(store.programs.getValue(id)["description"].asString)
        return scenario
    }

    /** The header's icon buttons (favourite when signed in, then share), and the related tab's images. */
    private fun iconButtons() = rule.onAllNodes(
        hasClickAction() and hasContentDescriptionExactly("") and !hasText("", substring = true)
    )

    private fun tab(title: String) {
        rule.onNodeWithText(title, substring = true).performClick()
    }

    /**
     * Adds a comment of the Programs item type with a fixed creation time to the store; parent
     * null makes it top-level.
     */
    private fun seedComment(programId: String, text: String, by: Store.User, parent: Store.Comment? = null) =
        Store.Comment(store.newId(), CommentItemType.Programs.value, programId, parent?.id, by, text, 1_700_000_000)
            .also { store.comments += it }

    private fun awaitPlayed(videoId: String) = until("video $videoId played") {
        controls?.currentVideoDetails?.value?.id == videoId
    }

    @Test
    fun `a guest sees the program's details, seasons and its actors`() {
        openProgram("1")
        waitForText("Season 1")
        waitForText("Episodes (3)")
        assertEquals("only share, no favourite, for a guest", 1, iconButtons().fetchSemanticsNodes().size)
        tab("Info")
        waitForText("سارة حداد")
        waitForText("عمر ناصر")
    }

    @Test
    fun `a signed-in user toggles the program's favourite`() {
        openProgram("3", signedIn = true)
        // Reads the state before the tap, so the test holds whichever way the store was seeded.
        val wasFavourite = store.favourites[demo.id]?.contains("3") == true
        until("favourite and share") { iconButtons().fetchSemanticsNodes().size == 2 }
        iconButtons()[0].performClick()
        until("favourite recorded") { (store.favourites[demo.id]?.contains("3") == true) != wasFavourite }
    }

    @Test
    fun `picking another season lists its episodes`() {
        openProgram("1")
        waitForText("Arrival")
        rule.onNodeWithText("Season 1").performClick()
        waitForText("Season 2")
        rule.onNodeWithText("Season 2").performClick()
        waitForText("The Letter")
    }

    @Test
    fun `an episode list that fails offers a retry that loads it`() {
        // Casts the store's videos to a mutable map, so the broken episode can be added only while
        // the page opens. finally removes it so the retry loads the list without it.
        val videos = store.videos as MutableMap<String, JsonObject>
        val broken = JsonObject().apply {
            addProperty("id", "1049"); addProperty("season_id", "104"); addProperty("type", "regular")
            addProperty("episode", 9); addProperty("program_id", "0")
        }
        try {
            openProgram("4") { videos["1049"] = broken }
            waitForText("Something went wrong. Tap to retry.")
        } finally {
            videos.remove("1049")
        }
        rule.onNodeWithText("Something went wrong. Tap to retry.").performClick()
        waitForText("Colours")
    }

    @Test
    fun `tapping an episode plays it`() {
        openProgram("3")
        waitForText("Night Reef")
        rule.onNodeWithText("Night Reef").performClick()
        awaitPlayed("1032")
    }

    @Test
    fun `the promo tab lists the season's promo and trailer and plays one`() {
        openProgram("1")
        tab("Promo")
        waitForText("Trailer")
        rule.onAllNodesWithText("Trailer", substring = true).onFirst().performClick()
        awaitPlayed("10191")
    }

    @Test
    fun `the related tab opens another program of the same genre`() {
        openProgram("1")
        tab("Related")
        // On this tab there are three: share plus two related images, so index 1 is the first
        // related item.
        until("related items") { iconButtons().fetchSemanticsNodes().size == 3 }
        iconButtons()[1].performClick()
        waitForText("Night shifts in a big city hospital.")
    }

    @Test
    fun `a guest reads the comments and opens more replies`() {
        store.comments.removeAll { it.itemId == "3" }
        // Looks the reader up first, since the store can already hold it from another test.
        val other = store.user("reader@example.com") ?: store.addUser("reader@example.com", "Secret123", "Rana", "Reader")
        val comment = seedComment("3", "The reef episode was wonderful", other)
        // Both replies hang under the first comment and are only awaited after "More replies" is
        // tapped.
        seedComment("3", "Loved the turtles", demo, comment)
        seedComment("3", "Me too, and the night dive", other, comment)
        openProgram("3")
        tab("Comments")
        waitForText("The reef episode was wonderful")
        waitForText("More replies")
        rule.onNodeWithText("More replies").performClick()
        waitForText("Loved the turtles")
        waitForText("Me too, and the night dive")
    }

    @Test
    fun `a signed-in user adds a comment and replies to it, and an empty one is not sent`() {
        store.comments.removeAll { it.itemId == "4" }
        openProgram("4", signedIn = true)
        tab("Comments")
        waitForText("No comments yet")
        // Send with an empty field; the count checked after waitForIdle must still be 0.
        rule.onNodeWithContentDescription("Send").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Great songs for children")
        rule.waitForIdle()
        assertEquals(0, store.comments.count { it.itemId == "4" })
        rule.onNodeWithContentDescription("Send").performClick()
        waitForText("Great songs for children")
        val added = store.comments.single { it.itemId == "4" }
        // A new comment has no parent, and the reply below must carry this comment's id.
        assertNull(added.parentId)

        rule.onNodeWithText("Reply").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("My son sings them all day")
        rule.onNodeWithContentDescription("Send").performClick()
        waitForText("My son sings them all day")
        assertEquals(added.id, store.comments.single { it.text == "My son sings them all day" }.parentId)
    }

    @Test
    fun `a signed-in user edits their own comment`() {
        store.comments.removeAll { it.itemId == "1" }
        val other = store.user("reader@example.com") ?: store.addUser("reader@example.com", "Secret123", "Rana", "Reader")
        seedComment("1", "Someone else's view", other)
        val own = seedComment("1", "First thoughts", demo)
        openProgram("1", signedIn = true)
        tab("Comments")
        waitForText("Someone else's view")
        assertEquals("edit only on one's own comment", 1, rule.onAllNodesWithText("Edit").fetchSemanticsNodes().size)
        rule.onNodeWithText("Edit").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Second thoughts")
        rule.onNodeWithContentDescription("Send").performClick()
        waitForText("Second thoughts")
        // The store edits the seeded object in place, so own.text reflects the saved edit.
        assertEquals("Second thoughts", own.text)
    }

    @Test
    fun `a signed-in user deletes their own comment`() {
        store.comments.removeAll { it.itemId == "6" }
        val own = seedComment("6", "Too dark for me", demo)
        openProgram("6", signedIn = true)
        tab("Comments")
        waitForText("Too dark for me")
        rule.onNodeWithText("Delete").performClick()
        waitForText("No comments yet")
        // The deleted comment must be gone from the store itself, not just from the screen.
        assertFalse(own in store.comments)
    }

    @Test
    fun `share offers the program's link`() {
        val scenario = openProgram("1")
        iconButtons()[0].performClick()
        scenario.onActivity {
            // Share goes out as a chooser whose EXTRA_INTENT holds the send intent with the link
            // as text.
            val chooser = shadowOf(it).nextStartedActivity
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("${StandInServer.shared.url}share/program/1", shared.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun `playing a premium program from its header asks a member without a subscription to subscribe`() {
        openProgram("6", signedIn = true)
        // Here "Latest episodes" is tapped in the header to start playback.
        rule.onNodeWithText("Latest episodes").performClick()
        until("subscription menu") { controls?.showRequireSubscriptionMenu?.value == true }
        // No media item was loaded, so nothing played before the subscription prompt.
        assertNull(PlayerBuilder.STATIC_BUILDER.value!!.playerManager.currentMediaItem)
    }

    @Test
    fun `an actor opens the broadcaster page`() {
        openProgram("6")
        tab("Info")
        waitForText("سارة حداد")
        // For a guest index 0 is share, so index 1 is the first actor's image.
        iconButtons()[1].performClick()
        waitForText("Sara Haddad")
    }
}
