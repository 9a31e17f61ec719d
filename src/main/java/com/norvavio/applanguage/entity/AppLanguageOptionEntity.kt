package com.norvavio.applanguage.entity

/**
 * Only code is required; title may stay null and selection starts false.
 */
data class AppLanguageOptionEntity(
    var code: String,
    var title: String? = null,
    var isSelected: Boolean = false
)
