/*
 * Copies id and type from a base item, adding image, tile and a section.
 */
package com.norvavio.domain.entity.block

class SectionBlockItem(
    baseItem: BlockItem,
    val image: String?,
    val tile: String?,
    val section: SectionObject,
) : BlockItem(baseItem.id, baseItem.type)
