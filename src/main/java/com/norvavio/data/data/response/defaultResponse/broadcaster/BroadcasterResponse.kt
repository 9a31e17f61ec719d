/*
 * Gson models for a broadcaster's page: the presenter and one page of programs, with the page
 * number and last_page for paging.
 */
package com.norvavio.data.data.response.defaultResponse.broadcaster

import com.google.gson.annotations.SerializedName

/**
 * A broadcaster (presenter) and one page of the programs they present.
 */
data class BroadcasterResponse(
    @SerializedName("broadcaster") val broadcaster: Actor?,
    @SerializedName("programs") val programs: List<BroadcasterProgram>?,
    @SerializedName("page") val page: Int?,
    @SerializedName("last_page") val lastPage: Int?,
)

/**
 * One program a broadcaster presents; any field missing from the JSON stays null.
 */
data class BroadcasterProgram(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("type") val type: String?,
)
