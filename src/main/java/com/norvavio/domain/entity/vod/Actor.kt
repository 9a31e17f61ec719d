package com.norvavio.domain.entity.vod

/**
 * An actor of a program, grouped by role on the program page.
 */
data class Actor(
    val id: String,
    val titleArabic: String? = null,
    val role: String? = null,
    val description: String? = null,
    val actorImage: String? = null,
)
