/*
 * Immutable language choice; every field has a default, so a no-argument instance is valid.
 */
package com.norvavio.applanguage.entity

data class AppLanguageOption(
    val code: String = "",
    val title: String = "",
    val selected: Boolean = false
)
