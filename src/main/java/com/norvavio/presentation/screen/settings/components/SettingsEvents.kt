/*
 * Defines the settings-screen events, each carrying a Context plus a topic id or language where
 * needed, and routes them: handleEvent hands each to the view model or otherwise navigates.
 */
package com.norvavio.presentation.screen.settings.components

import android.content.Context
import androidx.navigation.NavHostController
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.settings.SettingsViewModel

sealed class SettingsEvents : ViewEvents() {

    data class SelectAllNotifications(
        val context: Context
    ) : SettingsEvents()

    data class UnselectAllNotifications(
        val context: Context
    ) : SettingsEvents()

    data class SelectTopic(
        val context: Context,
        val topicId: String
    ) : SettingsEvents()

    data class UnselectTopic(
        val context: Context,
        val topicId: String
    ) : SettingsEvents()

    data class ChangeLanguage(
        val context: Context,
        val language: String
    ) : SettingsEvents()

    /**
     * Each of the five listed subtypes is passed to viewModel.onEvent as itself; any other
     * SettingsEvents value falls back to ViewEvents navigation with navController.
     */
    fun handleEvent(navController: NavHostController, viewModel: SettingsViewModel) {
        when (this) {
            is ChangeLanguage -> viewModel.onEvent(this)
            is SelectAllNotifications -> viewModel.onEvent(this)
            is SelectTopic -> viewModel.onEvent(this)
            is UnselectAllNotifications -> viewModel.onEvent(this)
            is UnselectTopic -> viewModel.onEvent(this)
            else -> this.navigate(navController)
        }
    }
}
