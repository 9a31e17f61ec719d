/*
 * Carries an optional media id and a start offset in seconds as a Parcelable, sent as a nullable
 * string followed by an int.
 */
package com.norvavio.presentation.entity.navigation

import android.os.Parcel
import android.os.Parcelable

data class PlayerNav(val mediaId: String? = null, val fromSecond: Int = 0): Parcelable {
    companion object {
        const val KEY = "PlayerNav"

        @JvmField
        val CREATOR: Parcelable.Creator<PlayerNav> = object: Parcelable.Creator<PlayerNav> {
            // Reads the string before the int to mirror writeToParcel; a null mediaId survives the
            // round trip, and fromSecond is passed through with no range check.
            override fun createFromParcel(source: Parcel): PlayerNav =
                PlayerNav(source.readString(), source.readInt())
            override fun newArray(size: Int): Array<PlayerNav?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaId)
        dest.writeInt(fromSecond)
    }
}
