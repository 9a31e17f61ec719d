package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName

/**
 * One of the most watched: a program, or a video of a program.
 */
data class Topwatchesobjects(
    @SerializedName("object_type") val objectType: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("program_id") val programId: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("count_seasons") val countSeasons: Int?,
    @SerializedName("allimages") val allimages: Allimages?,
)
