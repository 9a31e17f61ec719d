package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName

/**
 * An informative entry, such as the service's social network icons.
 */
data class InformativeBlocksObject(
    @SerializedName("object_type") val objectType: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("socialicons") val socialicons: List<SocialIcons>?,
)
