/*
 * Checks the channel page reached from home's "Live now" row, using BrowseTest's helpers
 * startAtHome, waitFor, goTo, item and assertOpens. Each test opens the page afresh with
 * openChannel. It then checks the texts shown, the arguments of the screen a tap opens (read as a
 * Parcelable under the nav class's name), or the intent Robolectric recorded as started.
 */
package com.norvavio.presentation.screen.channel

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.norvavio.presentation.entity.navigation.BroadcasterNav
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.entity.navigation.PlayerNav
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.screen.BrowseTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The channel page's jobs, opened from home's "Live now" row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ChannelPageTest : BrowseTest() {

    private fun openChannel() {
        startAtHome()
        waitFor(hasText("Live now"))
        // Taps the "Live now" row's item; the channel route is named to goTo together with the
        // tap.
        goTo("home/channel") { item("Live now").performClick() }
        // The page counts as ready once the Presenters block shows.
        waitFor(hasText("Presenters"))
    }

    @Test
    fun `the channel page shows its banner and blocks`() {
        openChannel()
        // Each label is awaited in turn, so a missing block fails on its own name.
        listOf("Wave One", "Listen now", "Message the studio", "Call us", "Program guide", "Programs", "Episodes", "Categories", "Clips")
            .forEach { waitFor(hasText(it)) }
        waitFor(hasText("Sara Haddad"))
    }

    @Test
    fun `the channel is heard live`() {
        openChannel()
        val live = assertOpens("LiveAudioPlayer/") { rule.onNodeWithText("Listen now").performClick() }
        // The live player gets the channel's id as its media id.
        assertEquals("1", live?.getParcelable<PlayerNav>("PlayerNav")?.mediaId)
    }

    @Test
    fun `the channel is called`() {
        openChannel()
        rule.onNodeWithText("Call us").performClick()
        // No dialer runs under Robolectric, so the dial intent is read from the application's
        // record of started activities.
        val dial = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        // Comparing a pair checks the action and the number in one assertion.
        assertEquals(Intent.ACTION_DIAL to "tel:+966110000001", dial.action to dial.dataString)
    }

    @Test
    fun `the channel's blocks open a program, a category, a broadcaster and a clip, and play an episode and a clip`() {
        openChannel()
        val program = assertOpens("program") { item("Programs").performClick() }
        assertEquals("1", program?.getParcelable<ProgramNav>("ProgramNav")?.assetId)
        val category = assertOpens("explore/category") { item("Categories").performClick() }?.getParcelable<ExploreNav>("ExploreNav")
        // A category opened from the channel carries the channel's id as well as the genre's.
        assertEquals("1" to "1", category?.genreId to category?.channelId)
        val broadcaster = assertOpens("broadcaster") { item("Presenters").performClick() }?.getParcelable<BroadcasterNav>("BroadcasterNav")
        assertEquals("1" to "1", broadcaster?.id to broadcaster?.channelId)
        // For clip details only the route is checked; no argument is read.
        assertOpens("Latest_news/Clip_Details") { rule.onNodeWithText("Behind the scenes").performClick() }
        val episode = assertOpens("Player/") { item("Episodes").performClick() }
        assertEquals("1011", episode?.getParcelable<PlayerNav>("PlayerNav")?.mediaId)
        val clip = assertOpens("Player/") { item("Clips").performClick() }
        assertEquals("1901", clip?.getParcelable<PlayerNav>("PlayerNav")?.mediaId)
    }
}
