package com.norvavio.data.data.response.defaultResponse.broadcaster

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.homeBlock.Allimages

/**
 * A person: an actor in a block, or a broadcaster with the programs they present.
 */
data class Actor(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("surname") val surname: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("role_name") val roleName: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("images") val images: Allimages?,
)
