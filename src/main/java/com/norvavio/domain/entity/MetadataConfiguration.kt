package com.norvavio.domain.entity

/**
 * How a use case's [Metadata] is built.
 *
 * @param updatePreviousMetadata follow the stored user data: a new metadata goes out (and the use
 * case runs again) each time sign-in or the selected profile changes; otherwise one metadata only.
 * @param enableUserType read the selected profile (the user type) into the metadata.
 * @param logInRequired the use case serves signed-in users only: a guest gets a null metadata.
 * @param attachToken the use case's calls carry the user's token (the network interceptor adds it).
 */
data class MetadataConfiguration(
    val updatePreviousMetadata: Boolean = false,
    val enableUserType: Boolean = false,
    val logInRequired: Boolean = false,
    val attachToken: Boolean = false,
)
