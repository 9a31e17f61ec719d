/*
 * Stateless presentation helpers that wrap content in a styled HTML document, test whether a
 * locale reads left to right, sum longs and flatten HTML into plain Compose text, with no shared
 * state.
 */
package com.norvavio.presentation.utils

import android.text.TextUtils
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.core.text.HtmlCompat
import com.norvavio.presentation.theme.fontColor
import java.util.Locale

object Utils {
    fun changeHtmlFont(content: String, fontPath: String, fontPxSize: Int, iconsSize: Int = 16, titleColor: Color = fontColor): String {
        // Alpha is masked off so the CSS gets six hex digits, e.g. opaque red 0xFFFF0000 becomes
        // #FF0000; the !important rules override fonts and sizes set inside content.
        val fontSetStyle: String = "<html><head><style type=\"text/css\">" +
                "@font-face { font-family: 'customFont'; src: url($fontPath)" +
                "}* {font-family: 'customFont' !important;}" +
                "* {font-size: ${fontPxSize}px !important;}" +
                " .fr-emoticon { display: inline-block; background-repeat: no-repeat; width: ${iconsSize}px; " +
                "height: ${iconsSize}px; }" +
                "</style></head>" +
                "<body style='margin:0; padding:0; line-height:22px; color:${"#%06X".format(0xFFFFFF and titleColor.toArgb())}'> $content" +
                "</body></html>"

        return fontSetStyle
    }

    fun isLeftToRight(locale: Locale): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_LTR
    }

    fun sumOfLongs(list: List<Long>): Long =
        list.sum()

    fun htmlToAnnotatedString(html: String): AnnotatedString {
        // Legacy mode followed by toString() keeps only the text, so bold, links and other spans
        // are dropped.
        val text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        return AnnotatedString(text)
    }
}
