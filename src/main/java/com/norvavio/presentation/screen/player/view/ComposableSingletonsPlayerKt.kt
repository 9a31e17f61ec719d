package com.norvavio.presentation.screen.player.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcompositionScope
import com.bumptech.glide.integration.compose.RequestState
import com.norvavio.presentation.theme.buttonColor
import wps.player.theme.defaultFontFamily
import wps.player.theme.white

/**
 * Shared composable lambdas used by the player screen.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
object `ComposableSingletons$PlayerKt` {

    /**
     * White bottom sheet drag handle.
     */
    internal var `lambda-1`: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(color = Color.White)
    }

    /**
     * White bottom sheet drag handle.
     */
    internal var `lambda-2`: @Composable () -> Unit = { BottomSheetDefaults.DragHandle(color = Color.White) }

    /**
     * Bold white "/" separator.
     */
    internal var `lambda-3`: @Composable () -> Unit = {
        Text(
            modifier = Modifier,
            text = "/",
            style = TextStyle(
                color = white,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = defaultFontFamily
            )
        )
    }

    /**
     * Bold white "/" separator.
     */
    internal var `lambda-4`: @Composable () -> Unit = {
        Text(
            modifier = Modifier,
            text = "/",
            style = TextStyle(
                color = white,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = defaultFontFamily
            )
        )
    }

    /**
     * White bottom sheet drag handle.
     */
    internal var `lambda-5`: @Composable () -> Unit = { BottomSheetDefaults.DragHandle(color = Color.White) }

    /**
     * White bottom sheet drag handle.
     */
    internal var `lambda-6`: @Composable () -> Unit = { BottomSheetDefaults.DragHandle(color = Color.White) }

    /**
     * Shows the loaded image on a white square background once the Glide
     * request has succeeded; nothing is drawn while loading or on failure.
     */
    internal var `lambda-7`: @Composable GlideSubcompositionScope.() -> Unit = {
        if (state is RequestState.Success) Image(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
                .aspectRatio(1f),
            painter = painter,
            contentDescription = null
        )
    }

    /**
     * A rounded 3dp high full-width bar in [buttonColor].
     */
    internal var `lambda-8`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 70.dp,
                )
                .fillMaxWidth()
                .height(3.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(color = buttonColor)
        )
    }

    /**
     * Shows the loaded image on a white square background once the Glide
     * request has succeeded; nothing is drawn while loading or on failure.
     */
    internal var `lambda-9`: @Composable GlideSubcompositionScope.() -> Unit = {
        if (state is RequestState.Success) Image(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
                .aspectRatio(1f),
            painter = painter,
            contentDescription = null
        )
    }
}
