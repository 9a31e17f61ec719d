/*
 * Opens each browse page (podcasts, explore, programs, a category, a broadcaster) from a real
 * launch and checks what it shows and what its items open. It relies on BrowseTest's helpers. goTo
 * waits for a route, and assertOpens clicks, records the destination's arguments and pops back so
 * the page can be used again. Both item overloads find clickables in the block drawn after a row
 * title. The 3000dp-tall screen lets lazy pages compose more of their rows at once.
 */
package com.norvavio.presentation.screen

import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.entity.navigation.ExploreNav
import com.norvavio.presentation.entity.navigation.ProgramNav
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Podcasts, explore, programs, a category and a broadcaster: their content and what they open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class BrowsePagesTest : BrowseTest() {

    private fun tab(label: String) {
        // Matched by Role.Tab as well as text, because words such as "Podcasts" and "Explore" also
        // appear as titles on the pages.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText(label)).performClick()
    }

    @Test
    fun `podcasts show their blocks`() {
        startAtHome()
        // The route is the pattern, placeholder included, that the nav controller reports for the
        // podcasts destination.
        goTo("podcast/{isFromInternal}") { tab("Podcasts") }
        listOf("Morning Talk", "Podcasts", "Latest episodes", "Browse", "Drama").forEach { waitFor(hasText(it)) }
    }

    @Test
    fun `podcasts open a program, a category and a channel`() {
        startAtHome()
        goTo("podcast/{isFromInternal}") { tab("Podcasts") }
        waitFor(hasText("Browse"))
        // The first clickable in the block after the "Podcasts" title; the program it opens is
        // passed as a ProgramNav under the "ProgramNav" key.
        val program = assertOpens("program") { item("Podcasts").performClick() }
        assertEquals("5", program?.getParcelable<ProgramNav>("ProgramNav")?.assetId)
        // onNodeWithText fails if more than one node shows "Drama", so this also checks that the
        // page shows it once.
        val category = assertOpens("explore/category") { rule.onNodeWithText("Drama").performClick() }
        assertEquals("1", category?.getParcelable<ExploreNav>("ExploreNav")?.genreId)
        // The (row, text) overload scrolls the row sideways to "Wave One" before it is clicked.
        val channel = assertOpens("home/channel") { item("Browse", "Wave One").performClick() }
        assertEquals("1", channel?.getParcelable<ChannelNav>("ChannelNav")?.channelId)
    }

    @Test
    fun `explore shows its blocks to a signed-in user`() {
        // Signs a fresh account in before launch, so explore opens as a signed-in user would see
        // it.
        startAtHome(user = true)
        goTo("explore") { tab("Explore") }
        listOf("Explore", "Genres", "Talk", "Cast", "Sara Haddad").forEach { waitFor(hasText(it)) }
    }

    @Test
    fun `explore opens a category and a channel`() {
        startAtHome(user = true)
        goTo("explore") { tab("Explore") }
        waitFor(hasText("Cast"))
        val category = assertOpens("explore/category") { item("Explore", "Documentary").performClick() }
        assertEquals("3", category?.getParcelable<ExploreNav>("ExploreNav")?.genreId)
        val channel = assertOpens("home/channel") { item("Explore", "Wave Radio").performClick() }
        assertEquals("3", channel?.getParcelable<ChannelNav>("ChannelNav")?.channelId)
    }

    @Test
    fun `the programs page shows its blocks and opens a program and a category`() {
        startAtHome()
        // No tab leads here, so the page is opened by navigating to a deep-link URI, which the nav
        // controller matches to the programs destination.
        goTo("explore/programs") { scenario.onActivity { it.navController.navigate(Uri.parse("https://app.example/programs")) } }
        waitFor(hasText("Categories"))
        val program = assertOpens("program") { item("All programs").performClick() }
        assertEquals("1", program?.getParcelable<ProgramNav>("ProgramNav")?.assetId)
        val category = assertOpens("explore/category") { rule.onNodeWithText("Comedy").performClick() }
        assertEquals("2", category?.getParcelable<ExploreNav>("ExploreNav")?.genreId)
    }

    @Test
    fun `a category lists its genre's programs`() {
        startAtHome()
        // A category is reached from home's "Drama" genre, and each of that genre's programs must
        // show.
        goTo("explore/category") { rule.onNodeWithText("Drama").performClick() }
        listOf("Desert Stories", "The Long Road", "City Lights").forEach { waitFor(hasText(it)) }
        // A program of another genre must not be listed.
        rule.onNodeWithText("Ocean Life").assertDoesNotExist()
    }

    @Test
    fun `a category's program opens`() {
        startAtHome()
        goTo("explore/category") { rule.onNodeWithText("Documentary").performClick() }
        waitFor(hasText("Ocean Life"))
        val program = assertOpens("program") { rule.onNodeWithText("Ocean Life").performClick() }
        assertEquals("3", program?.getParcelable<ProgramNav>("ProgramNav")?.assetId)
    }

    @Test
    fun `a broadcaster shows their description and programs and opens one`() {
        startAtHome()
        // The first clickable item in the block after home's "Cast" title opens that broadcaster.
        goTo("broadcaster") { item("Cast").performClick() }
        waitFor(hasText("Sara Haddad"))
        waitFor(hasText("City Lights"))
        // Substring match, because this is only the end of the longer description text.
        waitFor(hasText("who still live along them.", substring = true))
        val program = assertOpens("program") { rule.onNodeWithText("Desert Stories").performClick() }
        assertEquals("1", program?.getParcelable<ProgramNav>("ProgramNav")?.assetId)
    }
}
