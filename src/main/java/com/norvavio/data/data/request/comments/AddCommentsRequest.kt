package com.norvavio.data.data.request.comments

/**
 * parent_id may be null here, unlike AddSubCommentsRequest.
 */
data class AddCommentsRequest(var item_type: String, var item_id: String, var parent_id: String?, var text: String)
