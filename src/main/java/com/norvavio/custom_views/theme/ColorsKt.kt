/*
 * Defines the app's shared Compose colors as top-level ARGB values.
 */
package com.norvavio.custom_views.theme

import androidx.compose.ui.graphics.Color

val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)
val LightBlack = Color(0xFF101010)
val TextWhite = Color(0xFFF5F5F5)
val LightGray = Color(0xFFC9C9C9)
val Red = Color(0xFFF84C3F)
/**
 * Same red as Red, with alpha 0x4E for translucency.
 */
val LightRed = Color(0x4EF84C3F)
val DarkGray = Color(0xFF2F2F2F)
val CheckMarkGreen = Color(0xFF64E8D0)
val DropShadow = Color(0x98F84C3F)
