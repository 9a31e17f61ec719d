/*
 * Gson model of a month with an optional year, both kept as strings.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

data class DateEntity(
    @SerializedName("month")
    val month: String,
    @SerializedName("year")
    val year: String?
)
