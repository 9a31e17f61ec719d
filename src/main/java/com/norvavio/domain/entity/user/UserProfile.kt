/*
 * Holds one user profile: a fixed required id plus mutable fields that default to null or false.
 */
package com.norvavio.domain.entity.user

data class UserProfile(
    val id: String,
    var ageRating: Int? = null,
    var avatar: String? = null,
    var logo: String? = null,
    var title: String? = null,
    var birthday: String? = null,
    var isSelected: Boolean = false
)
