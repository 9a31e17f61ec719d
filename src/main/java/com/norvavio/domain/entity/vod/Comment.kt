package com.norvavio.domain.entity.vod

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A comment on a program, or a reply to one (parentId set). replies, once asked for, are the
 * comment's replies; answers is how many it has.
 */
data class Comment(
    val id: String,
    val parentId: String? = null,
    val userId: String? = null,
    val name: String? = null,
    val time: Long? = null,
    val body: String = "",
    val answers: Int = 0,
    val isReply: Boolean = !parentId.isNullOrEmpty(),
    val replies: Flow<PagingData<Comment>>? = null,
    val isRepliesExpanded: MutableState<Boolean> = mutableStateOf(false),
    val loadSubComments: Boolean = answers > 0,
    val isSubComment: Boolean = false,
    val subComments: MutableStateFlow<PagingData<Comment>> = MutableStateFlow(PagingData.empty()),
)
