/*
 * Models the "allimages" JSON object as one nullable entry per image shape, so Gson leaves any
 * absent key as null.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Allimages(
    @SerializedName("ilandscape")
    val ilandscape: Ilandscape?,

    @SerializedName("landscape")
    val landscape: Landscape?,

    @SerializedName("portrait")
    val portrait: Portrait?,

    @SerializedName("square")
    val square: Square?,

    @SerializedName("tvportrait")
    val tvportrait: Tvportrait?
) : Parcelable
