/*
 * Holds the search screen's current query, empty by default, and its start state.
 */
package com.norvavio.presentation.screen.search

data class SearchFormState(
    val query: String = "",
    val searchInitState: SearchInitState = SearchInitState.NotStarted,
)
