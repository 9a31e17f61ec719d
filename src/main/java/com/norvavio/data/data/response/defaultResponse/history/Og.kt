package com.norvavio.data.data.response.defaultResponse.history

import com.google.gson.annotations.SerializedName

/**
 * The page's Open Graph sharing data.
 */
data class Og(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: String?,
)
