package com.norvavio.data.data.response.defaultResponse.vod.actors

import com.google.gson.annotations.SerializedName

/**
 * A program's actors, each with its role and description.
 */
data class AssetActorsResponse(
    @SerializedName("list") val list: List<AssetActor> = emptyList(),
)
