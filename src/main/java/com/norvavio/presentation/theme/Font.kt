/*
 * Maps text weights to Almarai font files. The light file backs Light and ExtraLight, the extra
 * bold file backs Black and ExtraBold, and the regular file is registered as Medium.
 */
package com.norvavio.presentation.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.norvavio.presentation.R

val fontFamily = FontFamily(
    Font(R.font.almarai_bold, weight = FontWeight.Bold),
    Font(R.font.almarai_extra_bold, weight = FontWeight.Black),
    Font(R.font.almarai_regular, weight = FontWeight.Medium),
    Font(R.font.almarai_light, weight = FontWeight.Light),
    Font(R.font.almarai_light, weight = FontWeight.ExtraLight),
    Font(R.font.almarai_extra_bold, weight = FontWeight.ExtraBold),

    )
