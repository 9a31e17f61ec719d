package com.norvavio.presentation.screen.more

/**
 * The stored token and selected profile that UserViewModel.initPlayerConfig hands to PlayerConfig.
 */
data class PlayerConfigModel(
    val profileId: String?,
    val authorizationToken: String?,
)
