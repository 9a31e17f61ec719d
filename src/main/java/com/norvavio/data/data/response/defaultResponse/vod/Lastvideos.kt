/*
 * Keeps a program's three latest video ids and parcels them as three nullable strings in the order
 * regular, promo, trailer.
 */
package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The ids of a program's latest regular video, promo and trailer.
 */
data class Lastvideos(
    @SerializedName("regular") val regular: String? = null,
    @SerializedName("promo") val promo: String? = null,
    @SerializedName("trailer") val trailer: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads in this same order, so reordering either side would swap the ids.
        listOf(regular, promo, trailer).forEach(parcel::writeString)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Lastvideos> {
        /**
         * Each readString fills the next constructor argument, left to right.
         */
        override fun createFromParcel(parcel: Parcel): Lastvideos =
            parcel.run { Lastvideos(readString(), readString(), readString()) }

        override fun newArray(size: Int): Array<Lastvideos?> = arrayOfNulls(size)
    }
}
