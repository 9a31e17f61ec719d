package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcel
import android.os.Parcelable

/**
 * A program's search-engine data; no field of it is read, so it parcels as nothing.
 */
class Seo : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Seo> {
        override fun createFromParcel(parcel: Parcel): Seo = Seo()

        override fun newArray(size: Int): Array<Seo?> = arrayOfNulls(size)
    }
}
