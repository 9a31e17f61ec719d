/*
 * Immutable screen state; every field defaults to empty, and messageError is null when there is
 * none.
 */
package com.norvavio.presentation.screen.studio_message

data class MessageUsForm(
    val messagesList: List<Message> = emptyList(),
    val fullName: String = "",
    val message: String = "",
    val messageError: String? = null,
    val email: String = "",
    val subject: String = "",
)
