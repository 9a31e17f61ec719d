package com.norvavio.domain.entity.user

import com.norvavio.data.data.response.defaultResponse.userInfo.Actions

/**
 * user entity class
 */
data class User(
    val authToken: String = "",
    val uniqueId: String = "",
    val uuid: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phone: String = "",
    val birthday: String = "",
    var password: String = "",
    var settings: ProfileSettings? = null,
    var userPackage: UserPackage? = null,
    val profiles: List<UserProfile>? = null,
    val actions: Actions? = null,
)
