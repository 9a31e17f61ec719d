package com.norvavio.data.data.response.defaultResponse.vod

import com.google.gson.annotations.SerializedName

/**
 * A quiz attached to a program.
 */
data class QuizItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
)
