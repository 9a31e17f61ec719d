/*
 * Describes one destination: its route arguments and deep links, both empty by default, and the
 * composable content drawn for its back-stack entry.
 */
package com.norvavio.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink

data class NavigationEntry(
    val arguments : List<NamedNavArgument> = emptyList(),
    val deepLinks : List<NavDeepLink> = emptyList(),
    val entry : @Composable (NavBackStackEntry) -> Unit
)
