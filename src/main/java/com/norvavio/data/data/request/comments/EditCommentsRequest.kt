package com.norvavio.data.data.request.comments

import com.google.gson.annotations.SerializedName

/**
 * commentId names the comment being edited within the given item.
 */
data class EditCommentsRequest(
    @SerializedName("item_type") var applyTo: String,
    @SerializedName("item_id") var id: String,
    @SerializedName("comment_id") var commentId: String,
    var text: String
)
