package com.norvavio.presentation.screen.myList.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.norvavio.presentation.custom_views.ListLoadingView
import com.norvavio.presentation.utils.sdp

/**
 * Grid item that adds vertical spacing.
 */
internal val lambda1: @Composable() (LazyGridItemScope.() -> Unit) =
    { Spacer(modifier = Modifier.height(32.sdp)) }

/**
 * Grid item with no content.
 */
internal val lambda2: @Composable() (LazyGridItemScope.() -> Unit) =
    { }

/**
 * Grid item showing the list loading indicator.
 */
internal val lambda3: @Composable() (LazyGridItemScope.() -> Unit) =
    { ListLoadingView() }
