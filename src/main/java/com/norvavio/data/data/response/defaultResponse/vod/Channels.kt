package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A channel a program belongs to.
 */
@Parcelize
data class Channels(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
) : Parcelable
