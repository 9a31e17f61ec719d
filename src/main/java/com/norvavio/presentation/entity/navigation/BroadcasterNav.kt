/*
 * Carries a required id and an optional channel id as a Parcelable; the creator rebuilds it by
 * reading both strings in the order writeToParcel wrote them.
 */
package com.norvavio.presentation.entity.navigation

import android.os.Parcel
import android.os.Parcelable

data class BroadcasterNav(val id: String, val channelId: String? = null): Parcelable {
    companion object {
        const val KEY = "BroadcasterNav"

        @JvmField
        val CREATOR: Parcelable.Creator<BroadcasterNav> = object: Parcelable.Creator<BroadcasterNav> {
            // The !! expects a non-null first string; a parcel whose first string is null throws
            // here.
            override fun createFromParcel(source: Parcel): BroadcasterNav =
                BroadcasterNav(source.readString()!!, source.readString())
            override fun newArray(size: Int): Array<BroadcasterNav?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(channelId)
    }
}
