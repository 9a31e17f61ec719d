package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName

/**
 * A radio channel's frequency.
 */
data class Frequency(
    @SerializedName("title") val title: String?,
    @SerializedName("value") val value: String?,
)
