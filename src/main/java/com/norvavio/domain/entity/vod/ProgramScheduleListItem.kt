package com.norvavio.domain.entity.vod

/**
 * A program of a channel's schedule, with its start and end times.
 */
data class ProgramScheduleListItem(
    val title: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val image: String = "",
)
