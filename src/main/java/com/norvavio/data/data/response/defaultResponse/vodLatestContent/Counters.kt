package com.norvavio.data.data.response.defaultResponse.vodLatestContent

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A block's paging counters.
 */
@Parcelize
data class Counters(
    @SerializedName("last_page") val lastPage: Int? = null,
    @SerializedName("ipp") val ipp: Int? = null,
    @SerializedName("page") val page: Int? = null,
    @SerializedName("count_item") val countItem: Int? = null,
) : Parcelable
