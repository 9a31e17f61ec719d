/*
 * Holds shared Compose colors for the presentation layer. Colors declared with var can be
 * reassigned at runtime, and any later read sees the new value.
 */
package com.norvavio.presentation.theme

import androidx.compose.ui.graphics.Color

var buttonColor = Color(0xFF789904)
var backgroundColor = Color(0xFF1C1D4B)

var bannerTextColor = Color(0xFF9F9F9F)
val yellow = Color(0xFFD4AF37)
var fontColor = Color(0xFF1C1D4B)
val fontDark = Color(0xFF565756)
val gray = Color(0xFFB0BCBB)
val txtGray = Color(0xFF4D4E4D)
val txtLightGray = Color(0xFF7B7B7B)
val grayBold = Color(0xFFB5ADA6)
/**
 * Theme.kt also uses this color for the scheme's background and surface.
 */
val LightBlack = Color(0xFF101010)
val TextWhite = Color(0xFFFCFCFC)
val LightGray = Color(0xFFC9C9C9)
val DarkGray = Color(0xFF303031)

val backgroundGray = Color(0xFFE6E6E5)
val white = Color(0xFFFFFFFF)
val textBlack = Color(0xFF575857)
val textGray = Color(0xFFC0C0BF)


val textLightGray = Color(0xFF9F9F9F)
val switchColor = Color(0xFF707070)
val bgColor = Color(0xFFF6F6F6)

val scrim = Color(0xFFF1F2F2)
val gridCardColor = Color(0xFFB5ADAD)
val errorRed = Color(0xFFD62020)
