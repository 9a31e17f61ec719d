package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName

/**
 * A social network link of an informative block, with its icon.
 */
data class SocialIcons(
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("icon") val icon: Logo? = null,
)
