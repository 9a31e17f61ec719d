package com.norvavio.domain.entity.vod

/**
 * A channel's schedule: its image and the programs it airs.
 */
data class ProgramScheduleItem(
    val channelImage: String? = null,
    val programScheduleListItem: List<ProgramScheduleListItem?>? = null,
)
