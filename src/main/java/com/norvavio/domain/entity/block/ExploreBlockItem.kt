/*
 * Copies id and type from a base item, adding image, tile and a genre.
 */
package com.norvavio.domain.entity.block

class ExploreBlockItem(
    baseItem: BlockItem,
    val image: String?,
    val tile: String?,
    val genre: GenreObject,
) : BlockItem(baseItem.id, baseItem.type)
