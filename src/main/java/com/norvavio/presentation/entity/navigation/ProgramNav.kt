/*
 * Carries an optional asset id and enum item type as a Parcelable; the type travels by name behind
 * an int flag so null survives.
 */
package com.norvavio.presentation.entity.navigation

import android.os.Parcel
import android.os.Parcelable

import com.norvavio.domain.entity.block.BlockItemType

data class ProgramNav(val assetId: String? = null, val itemType: BlockItemType? = null): Parcelable {
    companion object {
        const val KEY = "ProgramNav"

        /**
         * BlockItemType.valueOf throws IllegalArgumentException if the written name matches no
         * constant of the enum.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramNav> = object: Parcelable.Creator<ProgramNav> {
            // A leading 0 marks a missing item type, 1 is followed by its name
            override fun createFromParcel(source: Parcel): ProgramNav = ProgramNav(
                source.readString(),
                if (source.readInt() == 0) null else BlockItemType.valueOf(source.readString()!!)
            )
            override fun newArray(size: Int): Array<ProgramNav?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(assetId)
        // A set type writes 1 then its name; a null type writes only 0, so no name follows.
        itemType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: run {
            dest.writeInt(0)
        }
    }
}
