package com.norvavio.domain.entity.block

/**
 * An item of a [Block]; the item kinds below extend it and take their id and type from a base item.
 */
open class BlockItem(
    val id: String?,
    val type: String?,
)
