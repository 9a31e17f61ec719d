package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcel
import android.os.Parcelable

/**
 * A program's preview; no field of it is read, so it parcels as nothing.
 */
class Preview : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Preview> {
        override fun createFromParcel(parcel: Parcel): Preview = Preview()

        override fun newArray(size: Int): Array<Preview?> = arrayOfNulls(size)
    }
}
