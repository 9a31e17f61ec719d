package com.norvavio.presentation.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StandInServer

/**
 * Starts the app as its host does: SaudiWaveApplication reads the stand-in server's URL when it is
 * made (call [pointAtStandIn] from @BeforeClass), the device gets an Android id and a default
 * network with internet, and MainActivity starts from its launcher intent (or the given one).
 * The Application starts Koin: stop it after each test.
 */
object AppStart {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    fun pointAtStandIn() {
        System.setProperty("saudiwave.server", StandInServer.shared.url)
    }

    fun launch(intent: Intent? = null): ActivityScenario<MainActivity> {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        setInternet(true)
        return ActivityScenario.launch(
            intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        )
    }

    /** Gives the default network internet, or takes it away and tells the registered callbacks. */
    fun setInternet(available: Boolean) {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivityManager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (available) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivityManager).setNetworkCapabilities(network, capabilities)
        if (!available) shadowOf(connectivityManager).networkCallbacks.forEach { it.onLost(network) }
    }
}
