package com.norvavio.data.data.response.defaultResponse.vod.comments

import com.google.gson.annotations.SerializedName

/**
 * set is 1 when the comment was saved; comment is the saved one.
 */
data class AddedCommentResponse(
    @SerializedName("set") val set: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("comment") val comment: CommentItem?,
)
