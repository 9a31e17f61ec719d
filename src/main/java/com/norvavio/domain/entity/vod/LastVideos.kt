package com.norvavio.domain.entity.vod

/**
 * The ids of a program's latest regular video, promo and trailer. playableId is the one the play
 * button starts: the regular video, else the trailer, else the promo.
 */
data class LastVideos(
    val regular: String? = null,
    val promo: String? = null,
    val trailer: String? = null,
) {
    val playableId: String? get() = regular ?: trailer ?: promo
}
