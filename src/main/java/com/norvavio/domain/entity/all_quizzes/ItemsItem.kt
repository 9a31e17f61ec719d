package com.norvavio.domain.entity.all_quizzes

import com.google.gson.annotations.SerializedName

/**
 * A quiz of the quizzes list.
 */
data class ItemsItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("covers") val covers: Covers? = null,
)
