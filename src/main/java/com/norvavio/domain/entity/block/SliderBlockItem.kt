package com.norvavio.domain.entity.block

import com.norvavio.domain.entity.vod.Channel
import com.norvavio.domain.entity.vod.LastVideos

/**
 * A banner slide; favourite is filled in from the signed-in user's program data.
 */
class SliderBlockItem(
    baseItem: BlockItem,
    val image: String?,
    val logoImage: String?,
    val video: String?,
    val lastVideos: LastVideos,
    val channel: Channel?,
    var favourite: Boolean = false,
) : BlockItem(baseItem.id, baseItem.type)
