/*
 * Thin wrappers over material3's bottom sheet: rememberBottomSheetState builds and remembers a
 * SheetState with fixed drag thresholds, rememberBottomSheetScaffoldState wraps that state, and
 * BottomSheetScaffold takes the wrapped state and forwards it with the sheet's options to
 * material3's scaffold. The sheet state must be made first, because the scaffold state takes it
 * and the scaffold reads it.
 */
package com.norvavio.custom_views.bottom_sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified

/**
 * Bottom sheet over material3's: the sheet is either hidden or fully expanded, with no partly
 * expanded stop, and the scaffold has no content of its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBottomSheetState(
    initialValue: SheetValue,
    confirmValueChange: (SheetValue) -> Boolean = { true },
): SheetState {
    // Read here in composition, because the threshold lambdas run later, outside composition,
    // where LocalDensity cannot be read.
    val density = LocalDensity.current
    // remember has no keys, so initialValue, confirmValueChange and this density are taken on the
    // first composition only, and later changes to them are ignored.
    return remember {
        // The thresholds are the same 56 dp and 125 dp as BottomSheetDefaults.positionalThreshold
        // and velocityThreshold; skipHiddenState false keeps the hidden stop.
        SheetState(
            skipPartiallyExpanded = true,
            positionalThreshold = { with(density) { 56.dp.toPx() } },
            velocityThreshold = { with(density) { 125.dp.toPx() } },
            initialValue = initialValue,
            confirmValueChange = confirmValueChange,
            skipHiddenState = false,
        )
    }
}

/**
 * Passes the given sheet state to material3's rememberBottomSheetScaffoldState, so the scaffold
 * and its caller work on one SheetState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBottomSheetScaffoldState(bottomSheetState: SheetState): BottomSheetScaffoldState =
    androidx.compose.material3.rememberBottomSheetScaffoldState(bottomSheetState)

/**
 * Every argument is required and forwarded as is, except for the peek height; the body is always
 * empty, so only the sheet is drawn.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetScaffold(
    scaffoldState: BottomSheetScaffoldState,
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier,
    sheetContainerColor: Color,
    sheetContentColor: Color,
    sheetTonalElevation: Dp,
    sheetShadowElevation: Dp,
    sheetShape: Shape,
    sheetPeekHeight: Dp,
    sheetDragHandle: @Composable (() -> Unit)?,
    containerColor: Color,
    contentColor: Color,
) = androidx.compose.material3.BottomSheetScaffold(
    sheetContent = sheetContent,
    modifier = modifier,
    scaffoldState = scaffoldState,
    // An unspecified peek height means none
    sheetPeekHeight = if (sheetPeekHeight.isSpecified) sheetPeekHeight else 0.dp,
    sheetShape = sheetShape,
    sheetContainerColor = sheetContainerColor,
    sheetContentColor = sheetContentColor,
    sheetTonalElevation = sheetTonalElevation,
    sheetShadowElevation = sheetShadowElevation,
    sheetDragHandle = sheetDragHandle,
    containerColor = containerColor,
    contentColor = contentColor,
    content = {},
)
