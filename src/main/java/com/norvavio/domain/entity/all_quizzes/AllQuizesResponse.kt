/*
 * Gson maps the JSON array under key AllQuizesResponse into this nullable list.
 */
package com.norvavio.domain.entity.all_quizzes

import com.google.gson.annotations.SerializedName

data class AllQuizesResponse(
    @SerializedName("AllQuizesResponse")
    val allQuizesResponse: List<AllQuizesResponseItem?>? = null
)
