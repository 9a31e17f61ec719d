package com.norvavio.data.data.request.comments

/**
 * page selects which page of the item's comments is requested.
 */
data class CommentsRequest(var item_type: String, var item_id: String, var page: Int)
