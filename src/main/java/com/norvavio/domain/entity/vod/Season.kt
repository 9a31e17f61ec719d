package com.norvavio.domain.entity.vod

/**
 * A season of a program, with its genres.
 */
data class Season(
    val id: String? = null,
    val title: String? = null,
    val numberOfEpisodes: Int? = null,
    val genres: List<Genre>? = null,
    val posterImage: String? = null,
)
