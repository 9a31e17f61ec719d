package com.norvavio.domain.entity.block

/**
 * A video of a videos block; progress (0 to 1) is filled in from the signed-in user's program data.
 */
class LastVideoBlockItem(
    baseItem: BlockItem,
    val image: String?,
    val percent: Float?,
    val programId: String?,
    val duration: String?,
    val title: String?,
    val videoType: String?,
    var progress: Float? = null,
) : BlockItem(baseItem.id, baseItem.type)
