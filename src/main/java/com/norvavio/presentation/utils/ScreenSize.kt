package com.norvavio.presentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** **This class is used to get the screen width and height** */
class ScreenSize {
    /**
     * This function is used to get the screen width
     * @return screen width
     */
    @Composable
    fun width(): Int = LocalConfiguration.current.screenWidthDp

    /**
     * This function is used to get the screen height
     * @return screen height
     */
    @Composable
    fun height(): Int = LocalConfiguration.current.screenHeightDp

    /**
     * This function is used to get the relative width for the screen
     * @param value width for the screen
     * @return relative width
     */
    @Composable
    fun getWidth(value: Int) = LocalConfiguration.current.screenWidthDp * (value / uiScreenWidth)

    /**
     * This function is used to get the relative height for the screen, scaled by the screen width
     * @param value height for the screen
     * @return relative height
     */
    @Composable
    fun getHeight(value: Int) = LocalConfiguration.current.screenWidthDp * (value / uiScreenHeight)

    /**
     * This function is used to get the relative height for the screen, scaled by the screen width
     * @param scale float scale value for the screen
     * @return relative height
     */
    @Composable
    fun getHeight(scale: Float) = LocalConfiguration.current.screenWidthDp * scale

    /**
     * Design reference in dp. Float division keeps value/360 from truncating: getWidth(180) on a
     * 411 dp screen gives 411 * 0.5 = 205.5.
     */
    private val uiScreenWidth = 360f
    /**
     * Heights are scaled by the screen width, not the height. On the same screen, getHeight(320)
     * also gives 411 * 0.5 = 205.5.
     */
    private val uiScreenHeight = 640f
}
