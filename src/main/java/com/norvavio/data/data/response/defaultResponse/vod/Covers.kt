/*
 * Carries five optional nested cover objects, mapped from JSON keys by Gson annotations, and lets
 * them travel inside an Android Parcel. writeToParcel handles one slot at a time in a fixed order:
 * it writes an int presence marker, then that nested object's own parcel data.
 * CREATOR.createFromParcel reads the markers and nested data back in the same order. The two
 * sequences must stay aligned, because reordering or adding a slot in one method but not the other
 * makes every later read consume the wrong bytes.
 */
package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property starts as a fresh empty instance, so a slot is null only after something assigns
 * null to it.
 */
data class Covers(
    @SerializedName("ilandscape")
    var ilandscape: Ilandscape? = Ilandscape(),
    @SerializedName("landscape")
    var landscape: Landscape? = Landscape(),
    @SerializedName("portrait")
    var portrait: Portrait? = Portrait(),
    @SerializedName("square")
    var square: Square? = Square(),
    @SerializedName("tvportrait")
    var tvportrait: Tvportrait? = Tvportrait()
): Parcelable {

    /**
     * Marker 1 means nested data follows and 0 means nothing follows. Example: with only square
     * null, the stream is 1, ilandscape data, 1, landscape data, 1, portrait data, 0, 1,
     * tvportrait data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(ilandscape != null) {
            parcel.writeInt(1)
            ilandscape?.writeToParcel(parcel,flags)
        } else {
            parcel.writeInt(0)
        }

        if(landscape != null) {
            parcel.writeInt(1)
            landscape?.writeToParcel(parcel,flags)
        } else {
            parcel.writeInt(0)
        }

        if(portrait != null) {
            parcel.writeInt(1)
            portrait?.writeToParcel(parcel,flags)
        } else {
            parcel.writeInt(0)
        }

        if(square != null) {
            parcel.writeInt(1)
            square?.writeToParcel(parcel,flags)
        } else {
            parcel.writeInt(0)
        }

        if(tvportrait != null) {
            parcel.writeInt(1)
            tvportrait?.writeToParcel(parcel,flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Covers> {
        override fun createFromParcel(parcel: Parcel): Covers {

            // Kotlin evaluates constructor arguments left to right, so each run block reads its
            // marker in write order. When the marker is non-zero, the block lets the nested
            // CREATOR consume that slot's data from the same parcel.
            return Covers(parcel.run {
                if(readInt() == 0) {
                    null
                } else {
                    Ilandscape.CREATOR.createFromParcel(this)
                }
            },
                parcel.run {
                    if(readInt() == 0){
                        null
                    } else {
                        Landscape.CREATOR.createFromParcel(this)
                    }
                },
                parcel.run {
                    if(readInt() == 0){
                        null
                    } else {
                        Portrait.CREATOR.createFromParcel(this)
                    }
                },
                parcel.run {
                    if(readInt() == 0) {
                        null
                    } else {
                        Square.CREATOR.createFromParcel(this)
                    }
                },
                parcel.run {
                    if(readInt() == 0){
                        null
                    } else {
                        Tvportrait.CREATOR.createFromParcel(this)
                    }
                })
        }

        /**
         * Allocates the array the Parcelable.Creator contract asks for, and every element starts
         * null.
         */
        override fun newArray(size: Int): Array<Covers?> {
            return arrayOfNulls(size)
        }
    }
}
