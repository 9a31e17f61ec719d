package com.norvavio.data.data.response.defaultResponse.notifications

import com.google.gson.annotations.SerializedName

/**
 * The cover of a video's program, in its renditions.
 */
data class ProgramCover(
    @SerializedName("orig") val orig: String?,
    @SerializedName("full") val full: String?,
    @SerializedName("fullhd") val fullhd: String?,
    @SerializedName("small") val small: String?,
)
