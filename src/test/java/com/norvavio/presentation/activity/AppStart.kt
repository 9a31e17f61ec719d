package com.norvavio.presentation.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.LazyValueHolder
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlin.coroutines.ContinuationInterceptor
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/**
 * Starts the app as its host does: SaudiWaveApplication reads the stand-in server's URL when it is
 * made (call [pointAtStandIn] from @BeforeClass), the device gets an Android id, and MainActivity
 * starts from its launcher intent (or the given one). The Application starts Koin: stop it after
 * each test.
 */
object AppStart {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    fun pointAtStandIn() {
        System.setProperty("saudiwave.server", StandInServer.shared.url)
    }

    fun launch(intent: Intent? = null): ActivityScenario<MainActivity> {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        forgetEarlierKoin()
        runUiDispatches()
        return ActivityScenario.launch(
            intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        )
    }

    /**
     * koin-compose computes the defaults of LocalKoinApplication and LocalKoinScope once a JVM, from
     * the first Koin; every test's Application starts a new one, so they are made to read it again.
     */
    @OptIn(KoinInternalApi::class)
    private fun forgetEarlierKoin() {
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        holder.set(LocalKoinApplication, LazyValueHolder { GlobalContext.get() })
        holder.set(LocalKoinScope, LazyValueHolder { GlobalContext.get().scopeRegistry.rootScope })
    }

    /**
     * Runs what Compose's UI dispatcher (AndroidUiDispatcher.Main, one a JVM, which paging hands
     * its pages to) holds. Robolectric drops the main looper's messages after each test; a dropped
     * dispatch would leave the dispatcher waiting for it for good, and no list would show again.
     */
    fun runUiDispatches() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        (AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback")
            .apply { isAccessible = true }.get(dispatcher) as Runnable).run()
    }

    /** The texts the screen shows, in the composition's order. */
    fun screenTexts(rule: ComposeTestRule): List<String> =
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /**
     * Takes the default network away (the registered callbacks hear it lost); the returned
     * function gives it back (they hear it available).
     */
    fun loseInternet(): () -> Unit {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        val shadow = shadowOf(connectivityManager)
        val network = connectivityManager.activeNetwork!!
        val info = connectivityManager.activeNetworkInfo
        shadow.setActiveNetworkInfo(null)
        shadow.networkCallbacks.forEach { it.onLost(network) }
        return {
            shadow.setActiveNetworkInfo(info)
            shadow.networkCallbacks.forEach { it.onAvailable(network) }
        }
    }
}
