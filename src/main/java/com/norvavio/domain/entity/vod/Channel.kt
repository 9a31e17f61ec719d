package com.norvavio.domain.entity.vod

/**
 * The channel a banner slide belongs to.
 */
data class Channel(
    val id: String? = null,
    val hasLive: Boolean? = null,
)
