package com.norvavio.data.data.response.defaultResponse.socialnetworks

import com.google.gson.annotations.SerializedName

/**
 * A social network account of the service: its name, link and icon.
 */
data class SocialNetworkEntity(
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("icon") val icon: String?,
)
