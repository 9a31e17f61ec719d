/*
 * Groups a navigation drawer's sizes, animations and starting state into one value whose fields
 * are all read-only; copy() with named arguments changes single settings.
 */
package com.norvavio.custom_views.navigation_drawer

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.material3.DrawerValue

/**
 * Item width grows 200dp from 56dp to 256dp on expanding. One-line and two-line heights are both
 * 43dp. Exit slides to offset zero, so it only fades. The drawer starts Closed.
 */
data class WPSNavigationDefaults(
    val iconSize: Dp = 21.dp,

    val collapsedDrawerItemWidth: Dp = 56.dp,
    val expandedDrawerItemWidth: Dp = 256.dp,

    val containerHeightOneLine: Dp = 43.dp,
    val containerHeightTwoLine: Dp = 43.dp,

    // Content fades in while sliding in from its full width to the left
    val contentAnimationEnter: EnterTransition = fadeIn() + slideIn(
        initialOffset = { offset: IntSize -> IntOffset(-offset.width, 0) }
    ),

    val contentAnimationExit: ExitTransition = fadeOut() + slideOut(
        targetOffset = { IntOffset(0, 0) }
    ),

    val initialDrawerState: DrawerValue = DrawerValue.Closed,

    val collapseViewWithSelection: Boolean = false
)
