/*
 * Holds one image's URLs in seven sizes and parcels them by hand. writeToParcel writes the seven
 * nullable strings in field order, and CREATOR reads them back in that same order into the
 * constructor, so the two lists must always change together.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The TV portrait (3:4) rendition of an image, in each size the API serves.
 */
data class Tvportrait(
    @SerializedName("orig") val orig: String? = null,
    @SerializedName("small") val small: String? = null,
    @SerializedName("big") val big: String? = null,
    @SerializedName("fullhd") val fullhd: String? = null,
    @SerializedName("full") val full: String? = null,
    @SerializedName("single") val single: String? = null,
    @SerializedName("tiny") val tiny: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a missing size comes back as null.
        listOf(orig, small, big, fullhd, full, single, tiny).forEach(parcel::writeString)
    }

    override fun describeContents(): Int = 0

    /**
     * Reads the strings back in the order writeToParcel wrote them.
     */
    companion object CREATOR : Parcelable.Creator<Tvportrait> {
        override fun createFromParcel(parcel: Parcel): Tvportrait = parcel.run {
            // Kotlin evaluates arguments left to right, so each readString fills the next
            // constructor field in the order the strings were written.
            Tvportrait(readString(), readString(), readString(), readString(), readString(), readString(), readString())
        }

        override fun newArray(size: Int): Array<Tvportrait?> = arrayOfNulls(size)
    }
}
