/*
 * Declares the fixed, fully opaque palette that the player's composables draw with.
 */
package wps.player.theme

import androidx.compose.ui.graphics.Color

val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)
val red = Color(0xFFE50914)
val darkRed = Color(0xFF8B0000)
val gray = Color(0xFF9E9E9E)
val lightGray = Color(0xFFD3D3D3)
val lightBlack = Color(0xFF1E1E1E)
val blue = Color(0xFF1E88E5)
val green = Color(0xFF43A047)

