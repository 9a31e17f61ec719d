package com.norvavio.data.data.request.userRating

import com.google.gson.annotations.SerializedName

/**
 * The same body as the player's rating request. Unsetting a rating sends no rate.
 */
data class UserRatingRequest(
    @SerializedName("rate") val rate: Int? = null,
    @SerializedName("type") val type: String,
    @SerializedName("item") val itemId: String
)
