package com.norvavio.domain.entity.vod

/**
 * What a comment is on, with the item type the comments API takes.
 */
enum class CommentItemType(val value: String) {
    Programs("programs")
}
