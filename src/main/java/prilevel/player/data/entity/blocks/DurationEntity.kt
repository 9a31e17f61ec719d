/*
 * Holds a Gson-mapped duration whose hour, min, sec and total may each be missing, with optional
 * nested regular, promo and trailer durations of the same type; it turns a duration into display
 * text or into seconds.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

data class DurationEntity(
    @SerializedName("hour")
    val hour: Int?,
    @SerializedName("min")
    val min: Int?,
    @SerializedName("sec")
    val sec: Int?,
    @SerializedName("total")
    val total: Int?,
    @SerializedName("regular")
    val regular: DurationEntity? = null,
    @SerializedName("promo")
    val promo: DurationEntity? = null,
    @SerializedName("trailer")
    val trailer: DurationEntity? = null,
) {

    /**
     * Writes only positive hours and minutes, e.g. hour=1, min=30 gives "1h 30min" and hour=1,
     * min=0 gives "1h"; seconds appear only when nothing else was written, so sec=45 alone gives
     * "45s", and all-null or zero fields give "".
     */
    fun toFormatted(): String {
        val sb = StringBuilder()
        if (hour != null && hour > 0) {
            sb.append(hour).append("h")
        }
        if (min != null && min > 0) {
            if (hour != null && hour > 0) {
                sb.append(" ")
            }
            sb.append(min).append("min")
        }
        // Seconds are only shown when neither hours nor minutes were written
        if (sb.isEmpty() && sec != null && sec > 0) {
            if (hour != null && hour > 0) {
                sb.append(" ")
            } else if (min != null && min > 0) {
                sb.append(" ")
            }
            sb.append(sec).append("s")
        }
        return sb.toString()
    }

    /**
     * A non-null total wins as is; otherwise missing parts count as zero, e.g. hour=1, min=2,
     * sec=3 gives 3600+120+3=3723.
     */
    fun toSeconds(): Int = total ?: (((hour ?: 0) * 3600) + ((min ?: 0) * 60) + (sec ?: 0))
}
