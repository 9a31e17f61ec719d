/*
 * Comment request fields whose parent_id, unlike AddCommentsRequest's, cannot be null.
 */
package com.norvavio.data.data.request.comments

data class AddSubCommentsRequest(var item_type: String, var item_id: String, var parent_id: String, var text: String)
