package com.norvavio.domain.entity.user

/**
 * The user's settings kept by the server: the app language.
 */
data class ProfileSettings(
    val language: String? = null,
)
