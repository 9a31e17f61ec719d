/*
 * Describes one drawer entry: label, icon, optional route or action, base-item flag.
 */
package com.norvavio.custom_views.navigation_drawer

data class NavigationItem(
    val text: String,
    val icon: Int,
    var screenRoute: String? = null,
    var action: (() -> Unit)? = null,
    var isBaseItem: Boolean = false
)
