/*
 * Holds three optional durations from JSON and carries them through a Parcel, writing a presence
 * marker before each so a null duration takes only one int.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Duration

/**
 * The durations of a program's regular video, promo and trailer.
 */
data class ProgramDuration(
    @SerializedName("regular") val regular: Duration? = null,
    @SerializedName("promo") val promo: Duration? = null,
    @SerializedName("trailer") val trailer: Duration? = null,
) : Parcelable {
    /**
     * Each duration is a marker (1 present, 0 null) and then its hour, min, sec and total.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order regular, promo, trailer must match the three readDuration calls in
        // createFromParcel.
        listOf(regular, promo, trailer).forEach { duration ->
            parcel.writeInt(if (duration == null) 0 else 1)
            // writeValue tags each value with its type, so a null hour or total survives. For
            // example, regular set and promo null is written as 1, hour, min, sec, total, 0.
            duration?.run { listOf(hour, min, sec, total).forEach { parcel.writeValue(it) } }
        }
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProgramDuration> {
        /**
         * A 0 marker means the duration was null and no values follow; any other marker reads the
         * four values.
         */
        private fun Parcel.readDuration(): Duration? = if (readInt() == 0) null else {
            // The loader is only passed on to readValue for the four values.
            val loader = Int::class.java.classLoader
            // The values go in the order they were written: hour, min, sec and total.
            Duration(readValue(loader) as Int?, readValue(loader) as Int?, readValue(loader) as Int?, readValue(loader) as Int?)
        }

        /**
         * Each call reads one marker and, if it is set, four values, so the three calls rebuild
         * regular, promo and trailer in turn.
         */
        override fun createFromParcel(parcel: Parcel): ProgramDuration =
            ProgramDuration(parcel.readDuration(), parcel.readDuration(), parcel.readDuration())

        /**
         * The array starts all null and is filled by the caller.
         */
        override fun newArray(size: Int): Array<ProgramDuration?> = arrayOfNulls(size)
    }
}
