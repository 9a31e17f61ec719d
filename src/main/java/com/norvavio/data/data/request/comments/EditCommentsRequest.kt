package com.norvavio.data.data.request.comments

/**
 * comment_id names the comment being edited within the given item.
 */
data class EditCommentsRequest(
    var item_type: String,
    var item_id: String,
    var comment_id: String,
    var text: String
)
