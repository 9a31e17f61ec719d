/*
 * Groups an item's five image renditions and parcels them by delegating to each rendition's own
 * writeToParcel and CREATOR. Each slot is framed by an int presence marker.
 */
package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An item's images in each rendition; each defaults to an empty object.
 */
data class Allimages(
    @SerializedName("ilandscape") val ilandscape: Ilandscape? = Ilandscape(),
    @SerializedName("landscape") val landscape: Landscape? = Landscape(),
    @SerializedName("portrait") val portrait: Portrait? = Portrait(),
    @SerializedName("square") val square: Square? = Square(),
    @SerializedName("tvportrait") val tvportrait: Tvportrait? = Tvportrait(),
) : Parcelable {
    /**
     * Each rendition is written as a marker (1 present, 0 null) and then its strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(ilandscape, landscape, portrait, square, tvportrait).forEach {
            parcel.writeInt(if (it == null) 0 else 1)
            // Nothing follows the marker for a null slot, and readOrNull relies on that to stay
            // aligned with the stream.
            it?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Allimages> {
        /**
         * Reads one marker. On 0 it returns null without reading further; otherwise it lets the
         * creator read that rendition's seven strings.
         */
        private fun <T> Parcel.readOrNull(creator: Parcelable.Creator<T>): T? =
            if (readInt() == 0) null else creator.createFromParcel(this)

        /**
         * Reads the slots in write order. A slot written as null comes back null, not as the
         * default empty object.
         */
        override fun createFromParcel(parcel: Parcel): Allimages = Allimages(
            parcel.readOrNull(Ilandscape.CREATOR),
            parcel.readOrNull(Landscape.CREATOR),
            parcel.readOrNull(Portrait.CREATOR),
            parcel.readOrNull(Square.CREATOR),
            parcel.readOrNull(Tvportrait.CREATOR)
        )

        override fun newArray(size: Int): Array<Allimages?> = arrayOfNulls(size)
    }
}
