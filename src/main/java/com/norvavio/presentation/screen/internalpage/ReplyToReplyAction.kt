/*
 * Makes a reply the reply target by storing its id and name. It then clears editingId and
 * editingName, so no edit stays active while replying.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState
import com.norvavio.domain.entity.vod.Comment

internal class ReplyToReplyAction(
    private val reply: Comment,
    private val replyingToId: MutableState<String?>,
    private val replyingToName: MutableState<String?>,
    private val editingId: MutableState<String?>,
    private val editingName: MutableState<String?>
) : Function0<Unit> {

    override fun invoke() {

        replyingToId.value = reply.id
        replyingToName.value = reply.name
        editingId.value = null
        editingName.value = null
    }
}
