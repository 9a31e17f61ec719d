package com.norvavio.domain.entity.user

/**
 * The profile chosen on the device (null when none is).
 */
data class SelectedUserProfileLocal(
    val userProfile: UserProfile? = null,
)
