package com.norvavio.data.data.response.defaultResponse.ageRating

import com.google.gson.annotations.SerializedName

/**
 * An age rating: its id (a program's age_rating), its text and the global rating it stands for.
 */
data class AgeRatingResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("global") val global: String? = null,
)
