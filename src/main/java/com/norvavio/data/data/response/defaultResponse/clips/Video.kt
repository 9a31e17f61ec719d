package com.norvavio.data.data.response.defaultResponse.clips

import com.google.gson.annotations.SerializedName

/**
 * The video a clip plays.
 */
data class Video(
    @SerializedName("id") val id: String? = null,
)
