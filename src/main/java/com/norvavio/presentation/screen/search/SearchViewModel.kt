/*
 * Runs a search screen's query flow, in which text events update the form state and searches run
 * on a timer timeout or on demand. Each search collects a stream of results from a use case into
 * searchResult and sends Load events to drive a loading indicator. An empty query stops the
 * current search, hides the indicator and resets both the form and the results.
 */
package com.norvavio.presentation.screen.search

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.search.SearchItemEntity
import com.norvavio.domain.useCase.search.GetSearchPaginatedResultsUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.Timer

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class SearchViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getSearchPaginatedResultsUseCase: GetSearchPaginatedResultsUseCase,
) : BaseViewModel(clearAllUserDataUseCase) {
    val searchResult = MutableStateFlow<PagingData<SearchItemEntity>>(PagingData.empty())
    var searchForm by mutableStateOf(SearchFormState())
    /**
     * Holds the single running collection, which is cancelled before each new search so an older
     * query's stream can no longer overwrite searchResult.
     */
    private var searchJob: Job? = null

    fun onEvent(event: SearchFormEvent) {
        when (event) {
            is SearchFormEvent.EnterQuery -> {
                searchForm = searchForm.copy(query = event.query)
                // Clearing the text undoes any search in flight and returns the screen to its
                // not-started state with no results.
                if (event.query.isEmpty()) {
                    searchJob?.cancel()
                    viewModelScope.launch { events.send(ScreenEvent.Load(false)) }
                    searchForm = searchForm.copy(searchInitState = SearchInitState.NotStarted)
                    searchResult.value = PagingData.empty()
                }
            }

            is SearchFormEvent.SearchQuery -> {
                if (event.query.isNotEmpty()) {
                    // The query itself is not stored here; the search triggered on timeout reads
                    // searchForm.query, so EnterQuery must already have set it.
                    timer.start()
                } else {
                    timer.cancel()
                    searchJob?.cancel()
                    viewModelScope.launch { events.send(ScreenEvent.Load(false)) }
                    searchForm = searchForm.copy(searchInitState = SearchInitState.NotStarted)
                    searchResult.value = PagingData.empty()
                }
            }

            is SearchFormEvent.Search -> {
                getSearchResult()
            }

            is SearchFormEvent.SetSearchInitType -> {
                searchForm = searchForm.copy(searchInitState = event.searchInitState)
            }
        }
    }

    /**
     * Declared as an inner class so the timer's timeout can reach this view model's
     * getSearchResult.
     */
    private inner class SearchTimerCallback : (() -> Unit) {
        override fun invoke() {
            getSearchResult()
        }
    }

    fun getSearchResult() {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The query is read from searchForm when the coroutine starts, not when the search was
            // requested.
            getSearchPaginatedResultsUseCase.execute(
                GetSearchPaginatedResultsUseCase.Request(
                    query = searchForm.query,
                    scope = viewModelScope
                )
            ).collect { result ->
                when (result) {
                    is Result.Error -> {
                        searchResult.value = PagingData.empty()
                        events.send(ScreenEvent.Load(false))
                    }

                    // Loading turns the indicator on, and both Error and Success turn it off
                    // again.
                    Result.Loading -> events.send(ScreenEvent.Load(true))
                    is Result.Success -> {
                        searchResult.value = result.data.data
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()
                    else -> {}
                }
            }
        }
    }
    private val timer = Timer(
        onTimeout = SearchTimerCallback(),
    )
}
