/*
 * Enumerates five input kinds: text, email, phone and two password variants.
 */
package com.norvavio.presentation.custom_views

enum class InputType {
    Text,
    Email,
    Phone,
    Password,
    PasswordWithShowHide
}
