package com.norvavio.applanguage.entity

/**
 * Unlike Translation, key must be non-null here; group and texts may be null.
 */
data class TranslationEntity(
    var key: String,
    var group: String? = null,
    var texts: String? = null
)
