/*
 * Copies id and type from a base item, adding title and vertical, horizontal, plain and square-tag
 * images.
 */
package com.norvavio.domain.entity.block

class ProgramBlockItem(
    baseItem: BlockItem,
    val verticalImage: String?,
    val horizontalImage: String?,
    val image: String?,
    val squareTagImage: String?,
    val title: String?,
) : BlockItem(baseItem.id, baseItem.type)
