/*
 * A genre's id, name and image, as held by an explore item.
 */
package com.norvavio.domain.entity.block

data class GenreObject(
    val id: String?,
    val name: String?,
    val image: String?,
)
