package com.norvavio.data.data.response.defaultResponse.history

import com.google.gson.annotations.SerializedName

/**
 * Where the user stopped in a program: its season and episode, and when (epoch seconds).
 */
data class Continue(
    @SerializedName("season") val season: Int?,
    @SerializedName("episode") val episode: Int?,
    @SerializedName("watched_date") val watchedDate: Long?,
)
