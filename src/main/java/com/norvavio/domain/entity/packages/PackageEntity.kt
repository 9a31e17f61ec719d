package com.norvavio.domain.entity.packages

/**
 * A subscription package offered to the user.
 */
data class PackageEntity(
    val id: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val durationText: String? = null,
)
