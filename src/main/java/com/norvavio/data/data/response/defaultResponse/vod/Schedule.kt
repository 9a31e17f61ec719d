package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * When a program airs and when it was made and released.
 */
@Parcelize
data class Schedule(
    @SerializedName("days") val days: String? = null,
    @SerializedName("time") val time: String? = null,
    @SerializedName("production") val production: String? = null,
    @SerializedName("release") val release: String? = null,
) : Parcelable
