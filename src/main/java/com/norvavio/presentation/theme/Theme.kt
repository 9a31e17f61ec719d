/*
 * Defines the app's light Material 3 color scheme and the composable that applies it along with
 * the Typography from Type.kt. Roles not set here keep the lightColorScheme defaults.
 */
package com.norvavio.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val KSA_WaveColorScheme = lightColorScheme(
    primary = Color(0xFFFFFFFF),
    secondary = Color(0xFF1C1E4C),
    secondaryContainer = Color(0xFF789904),
    tertiaryContainer = Color(0xFF3D3D3D),
    tertiary = Color(0xFF2F2F2F),
    background = LightBlack,
    onBackground = LightBlack,
    surface = LightBlack,
    error = Color(0xFFF84C3F),
    scrim = Color(0xFFF1F2F2),

    )

@Composable
fun KSA_WaveTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = KSA_WaveColorScheme,
        typography = Typography,
        content = content
    )
}
