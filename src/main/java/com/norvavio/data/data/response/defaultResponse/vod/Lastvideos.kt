package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The ids of a program's latest regular video, promo and trailer.
 */
@Parcelize
data class Lastvideos(
    @SerializedName("regular") val regular: String? = null,
    @SerializedName("promo") val promo: String? = null,
    @SerializedName("trailer") val trailer: String? = null,
) : Parcelable
