/*
 * Holds a Gson-mapped schedule with production and release dates as DateEntity, while days and
 * time stay untyped Any? values.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

data class ScheduleEntity(
    @SerializedName("days")
    val days: Any?,
    @SerializedName("time")
    val time: Any?,
    @SerializedName("production")
    val production: DateEntity?,
    @SerializedName("release")
    val release: DateEntity?,
)
