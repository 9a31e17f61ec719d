package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcel
import android.os.Parcelable

/**
 * A program's totals; no field of it is read, so it parcels as nothing.
 */
class Total : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Total> {
        override fun createFromParcel(parcel: Parcel): Total = Total()

        override fun newArray(size: Int): Array<Total?> = arrayOfNulls(size)
    }
}
