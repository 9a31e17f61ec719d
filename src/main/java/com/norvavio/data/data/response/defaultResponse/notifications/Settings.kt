package com.norvavio.data.data.response.defaultResponse.notifications

import com.google.gson.annotations.SerializedName

/**
 * How the notified object is shown.
 */
data class Settings(
    @SerializedName("display_type") val displayType: String?,
)
