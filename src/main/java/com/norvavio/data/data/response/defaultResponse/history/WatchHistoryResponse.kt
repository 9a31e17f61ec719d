package com.norvavio.data.data.response.defaultResponse.history

import com.google.gson.annotations.SerializedName

/**
 * One page of the signed-in user's watch history.
 */
data class WatchHistoryResponse(
    @SerializedName("list") val list: List<WatchHistoryItem>?,
    @SerializedName("page") val page: Int?,
    @SerializedName("last_page") val lastPage: Int?,
)
