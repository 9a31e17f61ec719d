package com.norvavio.data.data.response.defaultResponse.favourites

import com.google.gson.annotations.SerializedName

/**
 * One page of the signed-in user's favourite programs.
 */
data class MyFavouritesResponse(
    @SerializedName("list") val list: List<MyFavouritesResponseItem>?,
    @SerializedName("page") val page: Int?,
    @SerializedName("last_page") val lastPage: Int?,
)
