package com.norvavio.data.data.request.comments

import com.google.gson.annotations.SerializedName

/**
 * parentId may be null here, unlike AddSubCommentsRequest.
 */
data class AddCommentsRequest(
    @SerializedName("item_type") var applyTo: String,
    @SerializedName("item_id") var id: String,
    @SerializedName("parent_id") var parentId: String?,
    var text: String
)
