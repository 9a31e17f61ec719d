package com.norvavio.data.data.response.defaultResponse.style

import com.google.gson.annotations.SerializedName

/**
 * The mobile app's colours, as "#RRGGBB" strings.
 */
data class Mobile(
    @SerializedName("button") val button: String?,
    @SerializedName("font") val font: String?,
    @SerializedName("background") val background: String?,
)
