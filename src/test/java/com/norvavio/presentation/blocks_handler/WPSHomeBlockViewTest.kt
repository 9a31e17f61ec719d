/*
 * Renders WPSHomeBlockView alone in a plain ComponentActivity, with blocks built from
 * StandInServer.shared's main-page response. The blocks are read over HTTP, parsed with Gson and
 * mapped by BlocksMapperV2. The Application is plain android.app.Application, so the app's own
 * start-up does not run and the app language is set up by hand. The test checks that block titles
 * show and that a genre click reports that genre's id to the callback.
 */
package com.norvavio.presentation.blocks_handler

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.norvavio.applanguage.utils.AppLanguageProvider
import com.norvavio.data.data.mapper.block.BlocksMapperV2
import com.norvavio.data.data.response.defaultResponse.homeBlock.HomeBlockResponse
import com.norvavio.data.endpoints.SaudiWaveAppEndpointsConfiguration
import com.norvavio.presentation.R
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WPSHomeBlockViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun homePageBlocksShowTheirTitlesAndOpenTheChosenGenre() {
        // One base URL, ending in "api/", serves both the language setup and the endpoint path
        // below.
        val api = StandInServer.shared.url + "api/"
        runBlocking {
            // Run inside runBlocking, so the language is set before the page is fetched and
            // mapped.
            AppLanguageProvider.getAppLanguageInstance()
                .initializeAppLanguage(ApplicationProvider.getApplicationContext(), api) {}
        }
        // A real HTTP read of the main-page blocks, parsed as HomeBlockResponse, then mapped the
        // way the app maps it.
        val page = URL(api + SaudiWaveAppEndpointsConfiguration().mainPageBlocks()).readText()
        val blocks = BlocksMapperV2().mapFromObject(Gson().fromJson(page, HomeBlockResponse::class.java))
        // Collects every id openGenreDetails hands over, so the test can check both the count and
        // the value.
        val openedGenres = mutableListOf<String?>()

        // setup() brings the activity to resumed before setContent; the empty compose rule then
        // finds this composition.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            WPSHomeBlockView(
                blocks = blocks,
                placeHolderResourceId = R.drawable.ic_logo_white,
                openGenreDetails = { openedGenres += it }
            )
        }

        // the page column is the first scrollable node; the rows inside it scroll sideways
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Series"))
        // Scrolled into view first, because a lazy column composes only the rows near the screen.
        compose.onNodeWithText("Series").assertIsDisplayed()
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Genres"))
        compose.onNodeWithText("Comedy").performClick()
        // Exactly one click was reported, and it carried "2", the id the server gives Comedy.
        assertEquals(listOf<String?>("2"), openedGenres)
    }
}
