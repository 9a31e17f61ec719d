/*
 * Carries an optional genre id, title and channel id as a Parcelable; the three nullable strings
 * travel in one fixed order shared by writeToParcel and the creator.
 */
package com.norvavio.presentation.entity.navigation

import android.os.Parcel
import android.os.Parcelable

data class ExploreNav(val genreId: String? = null, val title: String? = null, val channelId: String? = null): Parcelable {
    companion object {
        const val KEY = "ExploreNav"

        @JvmField
        val CREATOR: Parcelable.Creator<ExploreNav> = object: Parcelable.Creator<ExploreNav> {
            // Reads genreId, title, channelId in write order; since all three are strings, a
            // mismatch would not fail but would mix up the fields.
            override fun createFromParcel(source: Parcel): ExploreNav =
                ExploreNav(source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<ExploreNav?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(genreId)
        dest.writeString(title)
        dest.writeString(channelId)
    }
}
