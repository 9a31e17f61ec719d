package com.norvavio.domain.entity.block

import java.util.Date

/**
 * An entry of the user's watch history: a program (no season) or an episode of a season.
 */
data class WatchHistory(
    val isProgram: Boolean,
    val mainTitle: String,
    val threeRowTitle: String? = null,
    val twoRowTitle: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val date: Date? = null,
)
