package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Lastvideos

/**
 * A program the signed-in user stopped watching, with where they stopped (continue).
 */
data class ContinueWatchesObject(
    @SerializedName("id") val id: Int?,
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("release_date") val releaseDate: Long?,
    @SerializedName("hide_publish_date") val hidePublishDate: Int?,
    @SerializedName("lastvideos") val lastvideos: Lastvideos?,
    @SerializedName("continue") val continueX: Continue?,
)
