/*
 * The two sender kinds a Message can carry: User or System.
 */
package com.norvavio.presentation.screen.studio_message

enum class MessageType {
    User,
    System
}
