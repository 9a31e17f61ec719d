/*
 * Defines the search screen's events, which carry query text or a start state, and routes each one
 * either to SearchViewModel.onEvent or to navigation.
 */
package com.norvavio.presentation.screen.search

import androidx.navigation.NavHostController

import com.norvavio.presentation.navigation.ViewEvents

sealed class SearchFormEvent : ViewEvents() {

    data class EnterQuery(val query: String) : SearchFormEvent()
    data class SearchQuery(val query: String) : SearchFormEvent()
    data object Search : SearchFormEvent()

    data class SetSearchInitType(val searchInitState: SearchInitState) : SearchFormEvent()

    fun navigate(navController: NavHostController, viewModel: SearchViewModel) {
        /**
         * These four events go to the view model; any other event falls back to the
         * single-argument navigate.
         */
        if (this is EnterQuery || this is SearchQuery || this is Search || this is SetSearchInitType)
            viewModel.onEvent(this)
        else navigate(navController)
    }
}
