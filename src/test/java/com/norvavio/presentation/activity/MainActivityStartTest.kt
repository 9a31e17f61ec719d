package com.norvavio.presentation.activity

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = AppStart.pointAtStandIn()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun waitForText(text: String) = rule.waitUntil(15_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun `a fresh start reaches welcome, then home with blocks from the stand-in`() {
        AppStart.launch()
        waitForText("Skip")
        rule.onNodeWithText("Skip").performClick()
        waitForText("Desert Stories")
    }
}
