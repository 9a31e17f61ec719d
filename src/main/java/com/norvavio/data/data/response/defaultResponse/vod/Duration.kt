/*
 * Holds a length split into hours, minutes and seconds plus a total, and formats the non-zero
 * parts into a short label; format never reads total.
 */
package com.norvavio.data.data.response.defaultResponse.vod

import com.google.gson.annotations.SerializedName

data class Duration(
    @SerializedName("hour")
    val hour: Int?,
    @SerializedName("min")
    val min: Int?,
    @SerializedName("sec")
    val sec: Int?,
    @SerializedName("total")
    val total: Int?
){
    /**
     * Examples: hour 1, min 0, sec 5 gives "1h 5s"; all null gives "0s"; hour 2, sec 0 gives "2h "
     * with its trailing space kept.
     */
    fun format():String{
        val durationBuilder = StringBuilder()
        if(hour != null){
            if(hour > 0) durationBuilder.append("${hour}h ")
        }
        if(min != null){
            if(min > 0) durationBuilder.append("${min}m ")
        }
        // Seconds are shown when nothing else was written or when they are positive
        if(durationBuilder.isEmpty() || (sec != null && sec > 0)){
            durationBuilder.append("${sec ?: 0}s")
        }
        return durationBuilder.toString()
    }
}
