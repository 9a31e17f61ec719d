/*
 * Runs the app-language instance under Robolectric against the StandInServer.shared endpoint. Each
 * test starts from a fresh initialization in English. The tests then check the server's options
 * and translations, switching to Arabic, the failure of an unreachable server, and the
 * save-and-restart that changeAppLanguage performs.
 */
package com.norvavio.applanguage.utils

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.norvavio.applanguage.entity.AppLanguageOption
import com.norvavio.applanguage.entity.Error
import java.security.Permission
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLanguageTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val appLanguage = AppLanguageProvider.getAppLanguageInstance()
    private val locale = Locale.getDefault()
    /**
     * Collects every error the initialization callback reports; a clean start leaves it empty.
     */
    private val errors = mutableListOf<Error>()

    @Before
    fun initialize() = runBlocking {
        appLanguage.initializeAppLanguage(context, StandInServer.shared.url + "api/") { errors.add(it) }
        appLanguage.setAppLanguage(context, AppLanguage.LANGUAGE_EN)
    }

    @After
    fun backToEnglish() = runBlocking {
        // Language and default Locale are put back after each test, so a switch to Arabic does not
        // carry into the next one.
        appLanguage.setAppLanguage(AppLanguage.LANGUAGE_EN)
        Locale.setDefault(locale)
    }

    @Test
    fun initializesFromTheServerAndTranslatesInTheSelectedLanguage() = runBlocking {
        assertEquals(emptyList<Error>(), errors)
        assertEquals(
            listOf(AppLanguageOption("en", "English", true), AppLanguageOption("ar", "العربية", false)),
            appLanguage.getAppLanguageOptions()
        )
        assertEquals("Two seasons", appLanguage.getTranslationByKey(context, "2_seasons", android.R.string.ok))
        // A key the server does not know falls back to the given string resource
        assertEquals(
            mapOf("2_seasons" to "Two seasons", "no_such_key" to "Cancel"),
            appLanguage.getTranslationsByKeys(context, listOf("2_seasons", "no_such_key"), listOf(android.R.string.ok, android.R.string.cancel))
        )

        appLanguage.setAppLanguage(context, AppLanguage.LANGUAGE_AR)
        assertEquals("ar", appLanguage.getCurrentLanguageCode())
        assertEquals(listOf(false, true), appLanguage.getAppLanguageOptions().map { it.selected })
        assertEquals("موسمان", appLanguage.getTranslationByKey(context, "2_seasons", android.R.string.ok))
        // Switching to Arabic also turns the application's layout direction to right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, context.resources.configuration.layoutDirection)
    }

    @Test
    fun anUnreachableServerIsReportedAndStoredDataStays() = runBlocking {
        // Starting a server and stopping it at once gives a URL that nothing answers on, so the
        // fetch fails with an IO error.
        val unreachable = StandInServer.start().apply { stop() }.url + "api/"
        appLanguage.initializeAppLanguage(context, unreachable) { errors.add(it) }
        assertEquals(listOf(Error.IO), errors)
        // The translation loaded by the initialization in setup still answers after the failed
        // refresh.
        assertEquals("Two seasons", appLanguage.getTranslationByKey(context, "2_seasons", android.R.string.ok))
    }

    @Test
    fun changingTheLanguageSavesItAndRestartsTheApp() = runBlocking {
        // changeAppLanguage ends the process after the restart; the test's security manager refuses that exit
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {
                // Only exit checks are refused; every other permission check passes, so the test
                // itself runs normally.
                if (perm.name.startsWith("exitVM")) throw SecurityException(perm.name)
            }
        })
        try {
            assertThrows(SecurityException::class.java) {
                // The SecurityException shows the exit was reached, and the checks below show the
                // language was saved and the restart started before it.
                runBlocking { appLanguage.changeAppLanguage(context, AppLanguage.LANGUAGE_AR) }
            }
        } finally {
            // Cleared in finally, so a failed assertion cannot leave exits refused for the rest of
            // the test JVM.
            System.setSecurityManager(null)
        }
        assertEquals("ar", appLanguage.getCurrentLanguageCode())
        // Robolectric records the started activity instead of launching it, so the restart intent
        // can be read back.
        val restart = shadowOf(context).nextStartedActivity
        assertEquals("com.norvavio.presentation.activity.MainActivity", restart.component?.className)
        // The mask checks only the clear-task bit; other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
