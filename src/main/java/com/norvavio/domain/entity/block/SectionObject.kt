/*
 * A section's id, name and image, as held by a SectionBlockItem.
 */
package com.norvavio.domain.entity.block

data class SectionObject(
    val id: String?,
    val name: String?,
    val image: String?,
)
