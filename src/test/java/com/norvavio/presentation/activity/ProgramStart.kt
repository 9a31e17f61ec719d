package com.norvavio.presentation.activity

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start on its host here (the README's start command; not a test, so `mvn test`
 * leaves it out): the stand-in server in this JVM, then MainActivity under Robolectric from its
 * launcher intent. Prints what the screen shows once the splash has led to welcome and, after
 * "Skip", on home, and saves each screen as target/screens/<name>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart : AppTest() {
    @Test
    fun start() {
        AppStart.launch()
        rule.waitUntil(20_000) { "Skip" in AppStart.screenTexts(rule) }
        show("welcome")
        rule.onNodeWithText("Skip").performClick()
        show("home")
    }

    /** Waits until the screen's texts stay the same for a second, then prints and saves it. */
    private fun show(name: String) {
        var texts = emptyList<String>()
        for (attempt in 1..20) {
            rule.mainClock.advanceTimeBy(1_000)
            Thread.sleep(500)
            rule.waitForIdle()
            val now = AppStart.screenTexts(rule)
            if (now == texts) break
            texts = now
        }
        println("=== $name")
        texts.forEach { println("  $it") }
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use {
            rule.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("  (screenshot: $file)")
    }
}
