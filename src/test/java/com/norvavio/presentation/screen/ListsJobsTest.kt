/*
 * Covers search, my list, latest news (clips), a clip's details, a channel's program schedule and
 * message-us, each from a real launch through MainActivity's nav host. It builds on BrowseTest and
 * adds waitWithClock, which steps the main looper's clock 50 ms per poll so delayed work runs. The
 * search helper holds the store's lock until the page reports that the search has started. Results
 * on the server side (favourites, contact forms) are set or read directly on
 * StandInServer.shared.store.
 */
package com.norvavio.presentation.screen

import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import com.norvavio.presentation.screen.search.SearchInitState
import com.norvavio.presentation.screen.search.SearchViewModel
import com.norvavio.presentation.navigation.NavigationRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wps.player.PlayerActivity
import wps.player.PlayerBuilder
import java.time.Duration

/**
 * Search, my list, latest news (clips) and a clip's details, a channel's program schedule and
 * message-us, each from the app's start through MainActivity's nav host against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ListsJobsTest : BrowseTest() {
    /** A button whose icon has an empty description (the top bar's search, the search field's clear). */
    private val iconButton = hasContentDescription("") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /** An item of the page's list or grid that opens on a click (its image). */
    private val listItem = hasClickAction() and hasContentDescription("") and hasAnyAncestor(hasScrollToIndexAction())

    /** Waits with the main looper's clock running (the search's debounce and the player post delayed work). */
    private fun waitWithClock(condition: () -> Boolean) = rule.waitUntil(15_000) {
        // Robolectric's main looper clock stands still between polls, so without this step
        // postDelayed work would never run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * BrowseTest.waitFor also steps a frame on each poll and prints the tree if it times out.
     */
    private fun waitForText(text: String) = waitFor(hasText(text))

    /** The More tab ("Guest" or "My space"), then one of its items. */
    private fun openFromMore(item: String) {
        // The More tab's label depends on sign-in, so either label is matched.
        rule.onNode((hasText("Guest") or hasText("My space")) and hasClickAction()).performClick()
        waitForText(item)
        rule.onNodeWithText(item).performClick()
    }

    /** Home's "Live now" row opens the channel page. */
    private fun openChannel() {
        // Home's column is the node that scrolls to an index and has a vertical range; its rows
        // scroll sideways.
        rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText("Live now"))
        // The first clickable in the block after the "Live now" title opens the channel.
        goTo(NavigationRoutes.Channel.screenRout) { item("Live now").performClick() }
        waitForText("Program guide")
    }

    /** The player activity was started, and its player fetched the video. */
    private fun assertPlaying(videoId: String) {
        // Waits until the static player's controls report the expected video as current, which
        // shows the video was fetched.
        waitWithClock { PlayerBuilder.STATIC_BUILDER.value?.playerControlsManager?.currentVideoDetails?.value?.id == videoId }
        // nextStartedActivity consumes the intent, so each call checks a new start.
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started?.component?.className)
    }

    /**
     * Types the query and asks for it; the stand-in (it answers under its store's lock) is held
     * until the page has shown that the search started, as a network with latency would.
     */
    private fun search(query: String) {
        rule.onNode(hasSetTextAction()).performTextInput(query)
        // The server answers under this lock, so it cannot reply until the page's view model
        // reports Started; leaving the block lets it answer.
        synchronized(store) {
            rule.onNode(hasSetTextAction()).performImeAction()
            waitWithClock {
                var state: SearchInitState? = null
                scenario.onActivity {
                    // The view model is scoped to the search back-stack entry, so
                    // ViewModelProvider(entry) returns the instance the screen uses.
                    val entry = it.navController.getBackStackEntry(NavigationRoutes.Search.screenRout)
                    state = ViewModelProvider(entry)[SearchViewModel::class.java].searchForm.searchInitState
                }
                state == SearchInitState.Started
            }
        }
    }

    @Test
    fun `search shows matches after the query, the empty state for none, clears, opens a result`() {
        startAtHome()
        // Of the icon buttons with an empty description, the last one is taken as the top bar's
        // search.
        rule.onAllNodes(iconButton).onLast().performClick()
        val field = hasSetTextAction()
        waitFor(field)
        search("nothing like this")
        waitForText("No results")
        // The clear button is the icon button inside the field; clearing must remove the empty
        // state.
        rule.onNode(iconButton and hasAnyAncestor(field)).performClick()
        rule.onNodeWithText("No results").assertDoesNotExist()
        search("Ocean")
        waitForText("Ocean Life")
        // The first result's image opens the program page.
        goTo(NavigationRoutes.ProgramView.screenRout) { rule.onNode(listItem).performClick() }
    }

    @Test
    fun `my list leads to explore while empty, then shows a favourite and opens it`() {
        val user = startAtHome(user = true)!!
        openFromMore("My list")
        waitForText("Nothing added yet")
        goTo(NavigationRoutes.Explore.screenRout) { rule.onNodeWithText("Explore programs").performClick() }
        // A favourite is written straight into the store under the user's id; opening My list
        // again must load it.
        store.favourites[user.id] = linkedSetOf("3")
        openFromMore("My list")
        waitForText("Ocean Life")
        goTo(NavigationRoutes.ProgramView.screenRout) { rule.onNode(listItem).performClick() }
    }

    @Test
    fun `latest news lists the clips and plays the header clip`() {
        startAtHome()
        openFromMore("Latest news")
        waitForText("Behind the scenes")
        waitForText("Sing along")
        rule.onNodeWithText("Watch now").performClick()
        // The header clip's button plays the video with id "1901".
        assertPlaying("1901")
    }

    @Test
    fun `a clip's details show it and play it`() {
        startAtHome()
        openFromMore("Latest news")
        waitForText("Behind the scenes")
        goTo(NavigationRoutes.Clip_Details.screenRout) { rule.onNodeWithText("Reef at night").performClick() }
        waitForText("Ocean Life, a minute under water.")
        // Clickable, with an empty description and no Role: the clip's image, not an icon button.
        rule.onNode(hasClickAction() and hasContentDescription("") and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role))
            .performClick()
        assertPlaying("1902")
    }

    @Test
    fun `a channel's program schedule lists its programs`() {
        startAtHome()
        openChannel()
        // The channel page's "Program guide" opens the schedule, which must list these programs.
        goTo(NavigationRoutes.Program_schedule.screenRout) { rule.onNodeWithText("Program guide").performClick() }
        waitForText("Morning Show")
        waitForText("Ocean Life")
    }

    @Test
    fun `message the studio refuses an empty message and sends the user's own with their name`() {
        val user = startAtHome(user = true)!!
        openChannel()
        rule.onNodeWithText("Message the studio").performClick()
        waitForText("Welcome to Wave One")
        val forms = store.contactForms
        // Counted first, so a send that is refused can be shown to add no form.
        val before = forms.size
        rule.onNodeWithContentDescription("send_message").performClick()
        waitForText("Empty fields")
        assertEquals(before, forms.size)
        rule.onNode(hasSetTextAction()).performTextInput("Hello studio")
        rule.onNodeWithContentDescription("send_message").performClick()
        waitForText("Thank you for your message")
        val sent = forms.last()
        // The sent form takes the name and email from the signed-in account and channel "1", the
        // channel opened from "Live now".
        assertEquals("${user.firstName} ${user.lastName}", sent["full_name"])
        assertEquals(user.email, sent["email"])
        assertEquals("Hello studio", sent["message"])
        assertEquals("1", sent["channel_id"])
    }
}
