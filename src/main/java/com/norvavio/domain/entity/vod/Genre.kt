package com.norvavio.domain.entity.vod

import com.google.gson.annotations.SerializedName

/**
 * A genre of a program.
 */
data class Genre(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
)
