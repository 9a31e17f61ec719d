/*
 * Defines the player's single font family from the bundled tajawal files, one per weight, so text
 * names a weight and Compose picks the matching file.
 */
package wps.player.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import wps.player.R

val defaultFontFamily = FontFamily(
    Font(R.font.tajawal_extra_light, FontWeight.ExtraLight),
    Font(R.font.tajawal_light, FontWeight.Light),
    Font(R.font.tajawal_regular, FontWeight.Normal),
    Font(R.font.tajawal_medium, FontWeight.Medium),
    Font(R.font.tajawal_bold, FontWeight.Bold),
    Font(R.font.tajawal_extra_bold, FontWeight.ExtraBold),
    Font(R.font.tajawal_black, FontWeight.Black)
)

