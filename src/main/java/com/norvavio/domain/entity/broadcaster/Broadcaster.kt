package com.norvavio.domain.entity.broadcaster

/**
 * A broadcaster (presenter): name, picture and description.
 */
data class Broadcaster(
    val fullName: String? = null,
    val image: String? = null,
    val description: String? = null,
)
