/*
 * Checks home's blocks, its banner pager and where their items lead, launching through
 * BrowseTest.startAtHome. A launch can be signed in, with a hook that seeds the user's favourites
 * or watch progress before the app starts. The banner is located through its pager node, and its
 * round buttons by being clickable, enabled, inside the pager and without the Button role.
 * Assertions read the store the screens write to, the HomeViewModel of the home back-stack entry,
 * the arguments of the opened screens, or Robolectric's toasts and started activities.
 */
package com.norvavio.presentation.screen.home

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.BroadcasterNav
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.screen.BrowseTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.Store

/** Home's jobs: its blocks, the banner and what its items open, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class HomePageTest : BrowseTest() {
    /**
     * Matches the banner's pager by its PageLeft semantics action. onNode calls on it require this
     * to be the only such node.
     */
    private val pager = SemanticsMatcher.keyIsDefined(SemanticsActions.PageLeft)

    /** The banner's round buttons (favourite, info) of its current page; the play button has a text. */
    private fun bannerIcons() = rule.onAllNodes(
        hasClickAction() and isEnabled() and hasAnyAncestor(pager) and
            !SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), useUnmergedTree = true
    )

    private fun bannerPage(page: Int, shows: String) {
        // Scrolls the pager straight to the page, then waits for the text inside the pager, so the
        // same text elsewhere on home does not count.
        rule.onNode(pager, useUnmergedTree = true).performScrollToIndex(page)
        waitFor(hasText(shows) and hasAnyAncestor(pager))
    }

    private fun watched(user: Store.User, videoId: String, seconds: Long) {
        // Progress is kept per user, in insertion order, and is stamped in seconds.
        store.progress.getOrPut(user.id) { LinkedHashMap() }[videoId] = Store.Progress(videoId, seconds, System.currentTimeMillis() / 1000)
    }

    @Test
    fun `home shows its blocks, the signed-in user's favourites flagged`() {
        // The hook gets the signed-in user and marks only program 1 as a favourite.
        startAtHome(user = true, before = { store.favourites[it.id] = linkedSetOf("1") })
        listOf("Latest episodes", "Series", "Live now", "Top 10", "Clips", "Genres", "Cast", "Premium").forEach { waitFor(hasText(it)) }
        waitFor(hasText("Sara Haddad"))
        var flags: List<Boolean> = emptyList()
        scenario.onActivity {
            // ViewModelProvider on the home back-stack entry returns the instance that entry
            // already holds, the one the screen uses.
            val vm = ViewModelProvider(it.navController.getBackStackEntry("home"))[HomeViewModel::class.java]
            flags = vm.homeBlocks.value.filterIsInstance<BlockV2.ContentBannerList>().single().items
                .filter { slide -> slide.assetId in listOf("1", "6") }.map { slide -> slide.isFavorite }
        }
        // Program 1 was seeded as a favourite and 6 was not. The filter keeps slide order, so the
        // expected flags are true then false.
        assertEquals(listOf(true, false), flags)
    }

    @Test
    fun `the banner's heart removes a favourite program`() {
        val user = startAtHome(user = true, before = { store.favourites[it.id] = linkedSetOf("1", "2") })!!
        waitFor(hasText("Desert Stories") and hasAnyAncestor(pager))
        // The first round button of the current page is its heart. The store must then keep only
        // "2", so the tap removed "1".
        bannerIcons()[0].performClick()
        rule.waitUntil(10_000) { store.favourites[user.id] == linkedSetOf("2") }
    }

    @Test
    fun `the Premium card's plus adds its program to the favourites`() {
        val user = startAtHome(user = true)!!
        // The plus is the clickable sibling of the info button that is neither info nor play.
        val plus = hasClickAction() and hasAnySibling(hasContentDescription("show info")) and
            !hasContentDescription("show info") and !hasContentDescription("Play Video")
        rule.waitUntil(15_000) { frame(); rule.onAllNodes(plus).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo brings the card on screen first, since it may lie below the visible
        // part.
        rule.onAllNodes(plus)[0].performScrollTo().performClick()
        rule.waitUntil(10_000) { !store.favourites[user.id].isNullOrEmpty() }
    }

    @Test
    fun `a continue-watching item is removed`() {
        val user = startAtHome(user = true, before = { watched(it, "1012", 300) })!!
        waitFor(hasText("Continue watching"))
        // Tapping the item at index 1 must empty the user's progress; with nothing left, the whole
        // row must disappear.
        item("Continue watching", 1).performClick()
        rule.waitUntil(10_000) { store.progress[user.id].isNullOrEmpty() }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Continue watching").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun `blocks open a program, a channel, a category, a broadcaster and a clip's details`() {
        startAtHome()
        val program = assertOpens("program") { item("Series").performClick() }
        assertEquals("1", program?.getParcelable<ProgramNav>("ProgramNav")?.assetId)
        val channel = assertOpens("home/channel") { item("Live now").performClick() }
        assertEquals("1", channel?.getParcelable<ChannelNav>("ChannelNav")?.channelId)
        assertOpens("explore/category") { rule.onNodeWithText("Drama").performClick() }
        val broadcaster = assertOpens("broadcaster") { item("Cast").performClick() }
        assertEquals("1", broadcaster?.getParcelable<BroadcasterNav>("BroadcasterNav")?.id)
        assertOpens("Latest_news/Clip_Details") { rule.onNodeWithText("Behind the scenes").performClick() }
    }

    @Test
    fun `an episode, a continue-watching item and a clip play`() {
        startAtHome(user = true, before = { watched(it, "1012", 300) })
        waitFor(hasText("Continue watching"))
        val resumed = assertOpens("Player/") { item("Continue watching").performClick() }?.getParcelable<PlayerNav>("PlayerNav")
        // The 300 seconds seeded above must come through as fromSecond.
        assertEquals("1012" to 300, resumed?.mediaId to resumed?.fromSecond)
        val latest = assertOpens("Player/") { item("Latest episodes").performClick() }
        assertEquals("1035", latest?.getParcelable<PlayerNav>("PlayerNav")?.mediaId)
        val clip = assertOpens("Player/") { item("Clips").performClick() }
        assertEquals("1901", clip?.getParcelable<PlayerNav>("PlayerNav")?.mediaId)
    }

    @Test
    fun `the banner plays a live channel`() {
        startAtHome()
        // Page 3 of the banner holds the live channel "Wave One".
        bannerPage(3, "Wave One")
        val live = assertOpens("LiveAudioPlayer/") { rule.onNode(hasText("Wave One") and hasAnyAncestor(pager), useUnmergedTree = true).performClick() }
        assertEquals("1", live?.getParcelable<PlayerNav>("PlayerNav")?.mediaId)
    }

    @Test
    fun `the banner opens a section and an external link`() {
        startAtHome()
        // Page 4 has no awaited text; its first round button is answered with a toast instead of
        // navigation.
        rule.onNode(pager, useUnmergedTree = true).performScrollToIndex(4)
        bannerIcons()[0].performClick()
        assertEquals("Section is not implemented", ShadowToast.getTextOfLatestToast())
        bannerPage(5, "Read more")
        rule.onNode(hasText("Read more") and hasAnyAncestor(pager), useUnmergedTree = true).performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        // The external link leaves the app as an ACTION_VIEW intent carrying the link.
        assertEquals(Intent.ACTION_VIEW to "http://example.com/news", started.action to started.dataString)
    }

    @Test
    fun `the banner advances by itself and loads a video page's preview into its player`() {
        startAtHome()
        rule.waitUntil(30_000) {
            // Advancing the Compose clock by 500 ms on each poll lets the banner's own timer move
            // the pages on until "City Lights" is shown.
            rule.mainClock.advanceTimeBy(500)
            rule.onAllNodes(hasText("City Lights") and hasAnyAncestor(pager), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        rule.waitUntil(30_000) {
            rule.mainClock.advanceTimeBy(500)
            frame()
            var shown = false
            // The preview player lives in a classic PlayerView outside Compose semantics, so the
            // view tree is walked for one that holds media items.
            scenario.onActivity { shown = playerViews(it.window.decorView).any { view -> (view.player?.mediaItemCount ?: 0) > 0 } }
            shown
        }
    }

    /**
     * Collects every PlayerView under the view, depth first.
     */
    private fun playerViews(view: View): List<PlayerView> = when (view) {
        is PlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { playerViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
