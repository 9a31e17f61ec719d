/*
 * Top-level genre response: a numeric id plus the data wrapper holding the genres.
 */
package prilevel.player.data.entity.genres

import com.google.gson.annotations.SerializedName

data class ResponseEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("data")
    val data: DataEntity
)
