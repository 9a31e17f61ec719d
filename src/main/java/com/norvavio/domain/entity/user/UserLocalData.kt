package com.norvavio.domain.entity.user

/**
 * The user kept on the device: the signed-in user (null for a guest).
 */
data class UserLocalData(
    val userEntity: User? = null,
) {
    val isLoggedIn: Boolean get() = !userEntity?.authToken.isNullOrEmpty()
}
