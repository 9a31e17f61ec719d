/*
 * Gson-mapped pair of a scripts list and a thumbnail string, both nullable.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class VttEntity(
    @SerializedName("scripts")
    val scripts: List<ScriptEntity>?,
    @SerializedName("thumbnail")
    val thumbnail: String?,
)
