/*
 * Packs an optional title and channel id into a Parcelable; both nullable strings are written and
 * read back in one shared order.
 */
package com.norvavio.presentation.entity.navigation

import android.os.Parcel
import android.os.Parcelable

data class ChannelNav(val title: String? = null, val channelId: String? = null): Parcelable {
    companion object {
        const val KEY = "ChannelNav"

        @JvmField
        val CREATOR: Parcelable.Creator<ChannelNav> = object: Parcelable.Creator<ChannelNav> {
            // Reads title, then channelId, to match writeToParcel; swapping either side would
            // silently swap the two fields.
            override fun createFromParcel(source: Parcel): ChannelNav =
                ChannelNav(source.readString(), source.readString())
            override fun newArray(size: Int): Array<ChannelNav?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(channelId)
    }
}
