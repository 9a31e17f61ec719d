package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName

/**
 * Where the signed-in user stopped: the video (its title, cover, season and episode), the second
 * reached, the video's length and the percent watched (0 to 100).
 */
data class Continue(
    @SerializedName("video") val video: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("season_number") val seasonNumber: Int?,
    @SerializedName("episode_number") val episodeNumber: Int?,
    @SerializedName("seconds") val seconds: Int?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("percent") val percent: Int?,
)
