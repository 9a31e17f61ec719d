package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName

/**
 * The filters a block's items were chosen by; contentType, genre and section are lists of ids
 * when set, so they are read untyped.
 */
data class Request(
    @SerializedName("channel") val channel: String?,
    @SerializedName("page") val page: Int?,
    @SerializedName("content_type") val contentType: Any?,
    @SerializedName("genre") val genre: Any?,
    @SerializedName("section") val section: Any?,
)
