/*
 * An item copying id and type from a base item, adding image, name, season, percent, seconds and
 * last videos.
 */
package com.norvavio.domain.entity.block

import com.norvavio.domain.entity.vod.LastVideos

class ContinueWatchItem(
    baseItem: BlockItem,
    val image: String?,
    val name: String?,
    val season: Int?,
    val percent: Float?,
    val seconds: Long?,
    val lastVideos: LastVideos,
) : BlockItem(baseItem.id, baseItem.type)
