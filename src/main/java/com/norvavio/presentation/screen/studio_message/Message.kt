/*
 * A chat entry: optional text plus its sender kind, defaulting to User.
 */
package com.norvavio.presentation.screen.studio_message

data class Message(
    val message: String? = null,
    val type: MessageType = MessageType.User
)
