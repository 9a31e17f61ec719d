/*
 * Models one page of comments. Its list may hold null entries, which CommentsPagingSource skips.
 */
package com.norvavio.data.data.response.defaultResponse.vod.comments

import com.google.gson.annotations.SerializedName

/**
 * One page of an item's comments (or of a comment's replies).
 */
data class CommentsResponse(
    @SerializedName("list") val list: List<CommentItem?>?,
    @SerializedName("page") val page: Int?,
    @SerializedName("last_page") val lastPage: Int?,
)

/**
 * parentId links a reply to its comment and answers counts the replies; CommentsPagingSource turns
 * both ids into strings.
 */
data class CommentItem(
    @SerializedName("id") val id: Long?,
    @SerializedName("parent_id") val parentId: Long?,
    @SerializedName("member") val member: CommentMember?,
    @SerializedName("published") val published: Long?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("answers") val answers: Int?,
)

/**
 * Its id and name become Comment.userId and Comment.name.
 */
data class CommentMember(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
)
