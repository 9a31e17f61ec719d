package com.norvavio.data.data.request.comments

import com.google.gson.annotations.SerializedName

/**
 * A page of the replies to the comment parentId.
 */
data class SubCommentsRequest(
    @SerializedName("item_type") var applyTo: String?,
    @SerializedName("item_id") var id: String?,
    @SerializedName("parent_id") var parentId: String?,
    @SerializedName("page") var requestedPage: Int
)
