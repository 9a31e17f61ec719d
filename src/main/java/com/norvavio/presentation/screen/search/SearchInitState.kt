/*
 * Two-valued flag for whether a search has started; it defaults to NotStarted.
 */
package com.norvavio.presentation.screen.search

enum class SearchInitState {
    Started, NotStarted
}
