package com.norvavio.domain.entity.block

/**
 * The query a block was built from, kept so that its further pages can be asked for.
 */
data class Request(
    val channel: Any? = null,
    val contentType: List<String>? = null,
    val genre: List<String>? = null,
    val page: Any? = null,
    val section: List<String>? = null,
)
