package com.norvavio.data.data.response.defaultResponse.video

import com.google.gson.annotations.SerializedName

/**
 * Where the signed-in user stopped in a video: the share watched (0 to 100) and the second.
 */
data class Continue(
    @SerializedName("progress") val progress: Double? = null,
    @SerializedName("continue_time") val continueTime: Long? = null,
)
