package com.norvavio.presentation.screen

import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.LoginUserUseCase
import com.norvavio.presentation.activity.AppStart
import com.norvavio.presentation.activity.AppTest
import com.norvavio.presentation.activity.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import stubs.server.StandInServer
import stubs.server.Store
import wps.player.PlayerBuilder

/**
 * The browsing pages' tests start the app from its launcher intent against the shared stand-in,
 * reach home (as a guest through welcome's Skip, or signed in), and record the routes opened.
 */
abstract class BrowseTest : AppTest() {
    lateinit var scenario: ActivityScenario<MainActivity>
    val store: Store get() = StandInServer.shared.store
    /** The routes opened since the last [assertOpens], with their arguments. */
    val opened = mutableListOf<Pair<String?, Bundle?>>()

    @After
    fun tearDown() {
        PlayerBuilder.STATIC_BUILDER.value?.close(false)
    }

    /** Starts the app and waits for home's blocks; [user] signs in first (a new account, given to [before]). */
    fun startAtHome(user: Boolean = false, before: (Store.User) -> Unit = {}): Store.User? {
        val account = if (user) signIn().also(before) else null
        wakeUiDispatcher()
        scenario = AppStart.launch()
        if (!user) {
            waitFor(hasText("Skip"))
            rule.onNodeWithText("Skip").performClick()
        }
        waitFor(hasText("Latest episodes"))
        scenario.onActivity { activity ->
            activity.navController.addOnDestinationChangedListener { _, destination, args -> opened += destination.route to args }
        }
        return account
    }

    fun waitFor(matcher: SemanticsMatcher, millis: Long = 15_000) = try {
        rule.waitUntil(millis) { frame(); rule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println("Waiting for ${matcher.description} on:\n" + rule.onAllNodes(isRoot())[0].printToString(maxDepth = 100))
        throw e
    }

    fun route(): String? {
        var route: String? = null
        scenario.onActivity { route = it.navController.currentDestination?.route }
        return route
    }

    /**
     * compose-ui keeps one AndroidUiDispatcher.Main a JVM (paged lists hand their pages on there).
     * A dispatch that an earlier test left posted is dropped when the looper is reset, and its
     * "already scheduled" flag would then keep every later dispatch from being posted.
     */
    private fun wakeUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        (field("toRunTrampolined").get(dispatcher) as MutableCollection<*>).clear()
        field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
        field("scheduledFrameDispatch").setBoolean(dispatcher, false)
    }

    /**
     * Lets the main looper's clock run a frame: work handed to the UI thread's frame dispatcher
     * (paged lists hand their pages on there) runs only when it moves.
     */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Runs [click] and waits until it has opened [route]. */
    fun goTo(route: String, click: () -> Unit) {
        click()
        rule.waitUntil(10_000) { frame(); route() == route }
    }

    /** Runs [click], checks that it opened [route] and gives its arguments; then goes back. */
    fun assertOpens(route: String, click: () -> Unit): Bundle? {
        opened.clear()
        click()
        rule.waitUntil(10_000) { frame(); opened.any { it.first == route } }
        scenario.onActivity { if (it.navController.currentDestination?.route == route) it.navController.popBackStack() }
        rule.waitForIdle()
        return opened.first { it.first == route }.second
    }

    /** The block drawn right after the title [row]. */
    private fun block(row: String): SemanticsMatcher {
        val title = rule.onAllNodesWithText(row, useUnmergedTree = true).onFirst().fetchSemanticsNode()
        val siblings = title.parent!!.children
        val block = siblings[siblings.indexOfFirst { it.id == title.id } + 1].id
        return SemanticsMatcher(row) { it.id == block }
    }

    /** The index-th clickable node of the block drawn right after the title [row]. */
    fun item(row: String, index: Int = 0): SemanticsNodeInteraction =
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(block(row)), useUnmergedTree = true)[index]

    /** The item of the row after the title [row] that shows [text], scrolled into view. */
    fun item(row: String, text: String): SemanticsNodeInteraction {
        val block = block(row)
        rule.onNode(block, useUnmergedTree = true).performScrollToNode(hasText(text))
        return rule.onNode(hasText(text) and hasClickAction() and hasAnyAncestor(block))
    }

    private fun signIn(): Store.User {
        val email = "browse${System.nanoTime()}@example.com"
        val user = store.addUser(email, "Secret123", "Browse", "Tester").apply { verified = true }
        runBlocking {
            val result = GlobalContext.get().get<LoginUserUseCase>()
                .execute(LoginUserUseCase.Request(email, "Secret123", "robolectric-device", null))
                .first { it !is Result.Loading }
            assertTrue("sign-in: $result", result is Result.Success)
        }
        return user
    }
}
