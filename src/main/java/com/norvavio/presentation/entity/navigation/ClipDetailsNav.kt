/*
 * Holds an optional title and program id as a Parcelable, sent as two nullable strings and read
 * back in the same order.
 */
package com.norvavio.presentation.entity.navigation

import android.os.Parcel
import android.os.Parcelable

data class ClipDetailsNav(val title: String? = null, val programId: String? = null): Parcelable {
    companion object {
        const val KEY = "ClipDetailsNav"

        @JvmField
        val CREATOR: Parcelable.Creator<ClipDetailsNav> = object: Parcelable.Creator<ClipDetailsNav> {
            // Title comes before programId because writeToParcel writes them in that order; either
            // may come back null.
            override fun createFromParcel(source: Parcel): ClipDetailsNav =
                ClipDetailsNav(source.readString(), source.readString())
            override fun newArray(size: Int): Array<ClipDetailsNav?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(programId)
    }
}
