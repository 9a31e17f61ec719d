package com.norvavio.data.data.request.comments

import com.google.gson.annotations.SerializedName

/**
 * requestedPage selects which page of the item's comments is requested.
 */
data class CommentsRequest(
    @SerializedName("item_type") var applyTo: String?,
    @SerializedName("item_id") var id: String?,
    @SerializedName("page") var requestedPage: Int
)
