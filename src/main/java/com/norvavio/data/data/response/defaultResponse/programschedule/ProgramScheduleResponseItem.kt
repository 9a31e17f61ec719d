package com.norvavio.data.data.response.defaultResponse.programschedule

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Covers

/**
 * A schedule block: the channel's logo and, per day, its grid of programs.
 */
data class ProgramScheduleResponseItem(
    @SerializedName("logo") val logo: String?,
    @SerializedName("programgriditemsobjects") val programgriditemsobjects: List<ProgramGridItemsObject?>?,
)

data class ProgramGridItemsObject(
    @SerializedName("grid") val grid: List<GridItem?>?,
)

/**
 * One program on the grid, from dtStamp to dtEnd (epoch seconds).
 */
data class GridItem(
    @SerializedName("title") val title: String?,
    @SerializedName("dt_stamp") val dtStamp: Long?,
    @SerializedName("dt_end") val dtEnd: Long?,
    @SerializedName("covers") val covers: Covers?,
)
