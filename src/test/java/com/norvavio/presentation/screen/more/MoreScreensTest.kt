/*
 * Drives MainActivity under Robolectric through the More tab's menu, settings, notifications, web
 * pages and not-found page, checking both what Compose shows and what StandInServer's store
 * records. Each test first starts the app either as a guest, tapping Skip, or as a verified member
 * signed in through the Koin-provided LoginUserUseCase before launch. It then reaches a page
 * either by tapping through openMore or by handing a ViewEvents straight to the activity's
 * navController. Waits poll the semantics tree, or run the main looper, until a condition holds,
 * for up to 15 seconds. Checks read the nav route, the WebView's loaded HTML, the started intents
 * or the store, and tearDown puts back English and the default locale.
 */
package com.norvavio.presentation.screen.more

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.applanguage.utils.AppLanguageProvider
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.LoginUserUseCase
import com.norvavio.presentation.activity.AppStart
import com.norvavio.presentation.activity.AppTest
import com.norvavio.presentation.activity.MainActivity
import com.norvavio.presentation.entity.navigation.ClipDetailsNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.Store

/**
 * The More screens' jobs from the start: the More menu, settings, notifications, the static pages and the
 * not-found page, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest : AppTest() {
    /**
     * A getter rather than a stored value, so each use reads the shared server's store as it is at
     * that moment.
     */
    private val store get() = StandInServer.shared.store
    /**
     * Captured when the test instance is created, before the test body runs, so tearDown can
     * restore the JVM default locale after the Arabic test.
     */
    private val locale = Locale.getDefault()
    /**
     * Set by startAsGuest or startAsMember, so every helper that calls onActivity needs one of
     * them to have run first.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun tearDown() {
        // Resets the saved app language after each test, because choosing Arabic changes it and
        // the other tests look for English texts.
        runBlocking { AppLanguageProvider.getAppLanguageInstance().setAppLanguage(AppLanguage.LANGUAGE_EN) }
        Locale.setDefault(locale)
    }

    /** Waits for a condition that no node shows, running what the main looper has queued meanwhile. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(15_000) {
        // Idling the Robolectric main looper runs posted work, such as navigation and activity
        // finishing, before the condition is read.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun waitForText(text: String) = rule.waitUntil(15_000) {
        // This checks only that a node with exactly this text exists in the tree, not that it is
        // visible. waitUntil throws after 15 seconds if no such node appears.
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun startAsGuest() {
        // Launches the app, passes the first screen by tapping Skip, and returns once home shows
        // "Desert Stories".
        scenario = AppStart.launch()
        waitForText("Skip")
        rule.onNodeWithText("Skip").performClick()
        waitForText("Desert Stories")
    }

    /** A new verified account, signed in before the start (Splash then goes straight home). */
    private fun startAsMember(): Store.User {
        // A random UUID in the address keeps each call's account distinct in the shared store
        // across tests.
        val user = store.addUser("more-${UUID.randomUUID()}@example.com", "Secret123", "Mona", "Member")
            .apply { verified = true }
        // Blocks until the use case's flow emits its first result that is not Loading, so the
        // session exists before the activity starts. The result itself is not checked.
        runBlocking {
            GlobalContext.get().get<LoginUserUseCase>()
                .execute(LoginUserUseCase.Request(user.email, "Secret123", "robolectric-device", null))
                .first { it !is Result.Loading }
        }
        scenario = AppStart.launch()
        waitForText("Desert Stories")
        return user
    }

    /** The More tab (its title is "Guest" or "My space"), then one of its items. */
    private fun openMore(tab: String, item: String? = null) {
        // onFirst picks a single node even if the tab's title text appears in more than one place;
        // "Settings" is then awaited as the sign that the menu is shown.
        rule.onAllNodesWithText(tab).onFirst().performClick()
        waitForText("Settings")
        if (item != null) {
            // The item is scrolled to first, because in the lazy list, items beyond the screen may
            // not exist as nodes yet.
            moreList().performScrollToNode(hasText(item))
            rule.onNodeWithText(item).performClick()
        }
    }

    /**
     * The first node that can scroll to an index is taken as the list on screen; the notifications
     * test reuses it for its own list.
     */
    private fun moreList(): SemanticsNodeInteraction = rule.onAllNodes(hasScrollToIndexAction()).onFirst()

    /**
     * Runs the event on the main thread through onActivity, skipping the menu taps.
     */
    private fun navigate(event: ViewEvents) = scenario.onActivity { event.navigate(it.navController) }

    private fun currentRoute(): String? {
        var route: String? = null
        // onActivity runs the block before it returns, so route is filled by then; it is null when
        // there is no current destination.
        scenario.onActivity { route = it.navController.currentDestination?.route }
        return route
    }

    private fun webViewHtml(): String? {
        var html: String? = null
        // Searches the window's view tree depth-first for the first WebView and returns the data
        // it last got through loadDataWithBaseURL, as the Robolectric shadow records it. The
        // result is null if there is no WebView or nothing was loaded that way.
        scenario.onActivity { activity ->
            fun find(view: View): WebView? = view as? WebView
                ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
            html = find(activity.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        }
        return html
    }

    private fun startedIntents(): List<Intent> {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // Drains Robolectric's queue of started activities, so each intent is returned once and a
        // later call sees only newer starts.
        return generateSequence { app.nextStartedActivity }.toList()
    }

    private fun waitForPage(text: String) = waitFor { webViewHtml()?.contains(text) == true }

    // ---- More ----

    @Test
    fun `a guest's menu offers sign in but no account items, and its items open their pages`() {
        startAsGuest()
        openMore("Guest")
        rule.onNodeWithText("Sign in").assertExists()
        // A guest must have no "My account" node at all, not even one scrolled out of view.
        assertTrue(rule.onAllNodesWithText("My account").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("Settings").performClick()
        waitForText("Notification settings")
        assertEquals(NavigationRoutes.Settings.screenRout, currentRoute())
    }

    @Test
    fun `a member's menu has the account items and a dot on notifications while some are new`() {
        startAsMember()
        openMore("My space")
        waitForText("My account")
        rule.onNodeWithText("My list").assertExists()
        // The dot depends on notifications the app fetches after the menu opens, so this polls
        // instead of asserting at once.
        rule.waitUntil(15_000) {
            rule.onAllNodes(hasText("Notifications") and hasContentDescription("")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun `the menu loads the subscription packages`() {
        startAsGuest()
        openMore("Guest")
        waitFor {
            var loaded = false
            // Reads the ViewModels held by the current back stack entry and passes once any
            // PackagesViewModel has a non-empty packagesList. Running onActivity inside the wait
            // gives each try fresh state.
            scenario.onActivity { activity ->
                val viewModels = activity.navController.currentBackStackEntry!!.viewModelStore
                loaded = viewModels.keys().mapNotNull { viewModels[it] as? PackagesViewModel }
                    .any { it.packagesList.value.isNotEmpty() }
            }
            loaded
        }
    }

    @Test
    fun `visit our website opens the site in the browser`() {
        startAsGuest()
        openMore("Guest", "Visit our website")
        val started = startedIntents()
        // The started list is the failure message, so a miss shows which intents did start.
        assertTrue("$started", started.any { it.action == Intent.ACTION_VIEW && it.dataString == "https://website.example/" })
    }

    // ---- Settings ----

    @Test
    fun `choosing Arabic saves it and restarts the main activity`() {
        startAsGuest()
        openMore("Guest", "Settings")
        waitForText("News") // the topics have come: the loading view no longer covers the page
        lateinit var activity: MainActivity
        // The instance shown before the tap is kept, so the wait below checks that very activity
        // finishing.
        scenario.onActivity { activity = it }
        rule.onNodeWithText("Arabic").performClick()
        waitFor { activity.isFinishing } // once the language is saved
        // SELECTED_LANGUAGE_CODE is a global value; the provider's stored code is checked
        // separately below.
        assertEquals("ar", AppLanguage.SELECTED_LANGUAGE_CODE)
        val started = startedIntents()
        // A new start of MainActivity is what shows the restart.
        assertTrue("$started", started.any { it.component?.className == MainActivity::class.java.name })
        assertEquals("ar", runBlocking { AppLanguageProvider.getAppLanguageInstance().getCurrentLanguageCode() })
    }

    @Test
    fun `the notification topics are listed and subscribed one or all at a time`() {
        startAsGuest()
        val device = "more-topics-${UUID.randomUUID()}"
        // A unique ANDROID_ID per run lets store.topics, which is keyed by that id, be read for
        // this device alone.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver,
            Settings.Secure.ANDROID_ID, device)
        openMore("Guest", "Settings")
        waitForText("News")
        fun switch(index: Int) = rule.onAllNodes(isToggleable())[index] // 0: all, then the topics in order
        fun subscribed() = store.topics[device].orEmpty()
        // assertIsOn throws until the switch is on, so runCatching turns it into a condition for
        // waitUntil.
        fun waitUntilOn(index: Int) = rule.waitUntil(15_000) { runCatching { switch(index).assertIsOn() }.isSuccess }
        switch(3).performClick() // News
        // News, the third topic, is recorded in the store as id "3".
        waitFor { subscribed() == setOf("3") }
        waitUntilOn(3)
        switch(0).performClick()
        // The all switch subscribes every topic, so the store then holds ids 1 to 3.
        waitFor { subscribed() == setOf("1", "2", "3") }
        waitUntilOn(0)
        // Pressing the all switch again while it is on unsubscribes every topic and empties the
        // store's set.
        switch(0).performClick()
        waitFor { subscribed().isEmpty() }
        rule.waitUntil(15_000) { runCatching { switch(0).assertIsOff() }.isSuccess } // the list is fetched again
    }

    // ---- Notifications ----

    @Test
    fun `the notifications page lists the first page and loads more at its end`() {
        startAsGuest()
        openMore("Guest", "Notifications")
        waitForText("New program")
        rule.waitUntil(15_000) {
            // the 12th item is there once the second page has come; scrolling to the end asks for it
            runCatching { moreList().performScrollToIndex(11) }.onFailure { moreList().performScrollToIndex(9) }
            rule.onAllNodesWithText("From the archive 12").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun `opening the notifications marks them all read for a member`() {
        val user = startAsMember()
        openMore("My space", "Notifications")
        waitForText("New program")
        // lastRead rises above zero once the server has recorded the read.
        waitFor { user.lastRead > 0 }
    }

    @Test
    fun `a member clears all notifications on the server`() {
        val user = startAsMember()
        openMore("My space", "Notifications")
        waitForText("New program")
        rule.onNodeWithText("Clear all").performClick()
        // The dialog's own "Clear all" confirms; hasAnyAncestor(isDialog()) tells it apart from
        // the page's button with the same text.
        rule.onNode(hasText("Clear all") and hasAnyAncestor(isDialog())).performClick()
        waitForText("No notifications")
        // All 12 of the member's notifications must be recorded in the store as cleared, in one
        // go.
        assertEquals(12, store.clearedNotifications[user.id]?.size)
    }

    @Test
    fun `a guest clears the shown notifications on the device`() {
        startAsGuest()
        openMore("Guest", "Notifications")
        waitForText("New program")
        rule.onNodeWithText("Clear all").performClick()
        rule.onNode(hasText("Clear all") and hasAnyAncestor(isDialog())).performClick()
        // For a guest, no server record is checked; the empty view is the only sign.
        waitForText("No notifications")
    }

    @Test
    fun `a notification opens its target`() {
        startAsGuest()
        openMore("Guest", "Notifications")
        waitForText("New program")
        rule.onNodeWithText("New program").performClick()
        waitFor { currentRoute() == NavigationRoutes.ProgramView.screenRout }
        waitForText("City Lights")
    }

    @Test
    fun `a channel notification opens the channel and not the browser`() {
        startAsGuest()
        openMore("Guest", "Notifications")
        waitForText("Now live")
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // Earlier starts are cleared, so the null check below sees only what the tap started.
        app.clearNextStartedActivities()
        rule.onNodeWithText("Now live").performClick()
        waitFor { currentRoute() == NavigationRoutes.Channel.screenRout }
        // No activity start at all means the channel opened inside the app and not in a browser.
        assertNull(app.nextStartedActivity)
    }

    // ---- Static pages and not found ----

    @Test
    fun `about us opens from the menu with the stand-in's page`() {
        startAsGuest()
        openMore("Guest", "About us")
        // waitForPage polls the WebView's HTML, because web content is not part of the Compose
        // semantics tree.
        waitForPage("Wave brings drama")
    }

    @Test
    fun `terms and conditions show the stand-in's page`() {
        startAsGuest()
        // Reached by route alone, without the menu.
        navigate(ViewEvents.NavigateTo(NavigationRoutes.TermsAndConditions.screenRout))
        waitForPage("Content is for personal viewing")
    }

    @Test
    fun `the project privacy item, named by the stand-in, opens its page`() {
        startAsGuest()
        openMore("Guest", "Privacy policy")
        waitForPage("We keep your email")
    }

    @Test
    fun `a missing item opens the not-found page`() {
        startAsGuest()
        // Program id "999" leads the clip details route to the not-found page, as the wait below
        // requires.
        navigate(ViewEvents.NavigateWithArgs(NavigationRoutes.Clip_Details.screenRout,
            bundleOf(ClipDetailsNav.KEY to ClipDetailsNav(programId = "999"))))
        waitForText("This page is not available")
    }
}
