/*
 * Lists the four values a MoreItem's type field can hold.
 */
package com.norvavio.presentation.screen.more.components

enum class MoreItemType {
    Member,
    Guest,
    None,
    Both
}
