/*
 * Holds the same five optional nested cover slots as Covers under the same JSON keys, with a
 * Parcel layout of identical shape. Writing and reading both walk ilandscape, landscape, portrait,
 * square and tvportrait in that order. Each slot is prefixed by an int marker that says whether
 * nested data follows, so both methods must change together.
 */
package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Defaults are empty instances rather than null, so a freshly built object writes marker 1 and
 * nested data for all five slots.
 */
data class CoversOwn(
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
     * Each non-null slot contributes a 1 followed by whatever that nested type's writeToParcel
     * emits, so the total size depends on the nested types.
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

    companion object CREATOR : Parcelable.Creator<CoversOwn> {
        override fun createFromParcel(parcel: Parcel): CoversOwn {

            // A marker of 0 yields null, and any other value hands the parcel to the nested
            // CREATOR. That CREATOR must read exactly what its writeToParcel wrote, or the later
            // slots misalign.
            return CoversOwn(parcel.run {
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
         * Allocates the empty array the Parcelable.Creator contract asks for, and every element
         * starts null.
         */
        override fun newArray(size: Int): Array<CoversOwn?> {
            return arrayOfNulls(size)
        }
    }
}
