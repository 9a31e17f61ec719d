package com.norvavio.domain.entity.set

import com.google.gson.annotations.SerializedName

/**
 * The API's answer to a change: set is 1 when it was done, message says what happened.
 */
data class Set(
    @SerializedName("set") val set: Int? = null,
    @SerializedName("message") val message: String? = null,
)
