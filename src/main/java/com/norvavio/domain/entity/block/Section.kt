package com.norvavio.domain.entity.block

/**
 * A programs section that a grid item opens.
 */
data class Section(
    val id: String? = null,
    val name: String? = null,
)
