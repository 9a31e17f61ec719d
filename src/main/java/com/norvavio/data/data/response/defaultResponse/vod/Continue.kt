package com.norvavio.data.data.response.defaultResponse.vod

import com.google.gson.annotations.SerializedName

/**
 * Where the signed-in user stopped in a program: the video, its second and percent watched.
 */
data class Continue(
    @SerializedName("video") val video: String? = null,
    @SerializedName("seconds") val seconds: Int? = null,
    @SerializedName("percent") val percent: Int? = null,
)
