package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A season of a program: its id, title and number of episodes.
 */
@Parcelize
data class Seasons(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("count_episodes") val countEpisodes: Int? = null,
) : Parcelable
