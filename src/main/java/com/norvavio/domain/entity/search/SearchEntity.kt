package com.norvavio.domain.entity.search

/**
 * A page of search results, with the genres they can be narrowed by.
 */
data class SearchEntity(
    val genres: List<Genre> = emptyList(),
    val searchListItem: List<SearchItemEntity> = emptyList(),
    val page: Int? = null,
    val lastPage: Int? = null,
    val ipp: Int? = null,
)
