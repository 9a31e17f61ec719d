/*
 * Sealed subtypes of ViewEvents, so a when over MessageUsEvents can cover both cases exhaustively.
 */
package com.norvavio.presentation.screen.studio_message

import com.norvavio.presentation.navigation.ViewEvents

sealed class MessageUsEvents : ViewEvents() {
    /**
     * The channel id may be null.
     */
    data class SendMessage(
        val channelName: String,
        val channelId: Int?,
        val thankYouForYourMessage: String
    ) : MessageUsEvents()

    data class EnterMessage(
        val message: String,
    ) : MessageUsEvents()
}
