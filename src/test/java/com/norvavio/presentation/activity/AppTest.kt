package com.norvavio.presentation.activity

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.koin.core.context.stopKoin

/**
 * A test class that starts the app (with [AppStart]) against the shared stand-in server: the
 * server's URL is set before the Application is made, and Koin is stopped after each test (after
 * the class's own @After).
 */
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = AppStart.pointAtStandIn()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopApp() {
        stopKoin()
    }
}
