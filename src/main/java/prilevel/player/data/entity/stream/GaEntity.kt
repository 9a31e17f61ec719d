/*
 * Carries the JSON "events" string list, which is null when the key is absent.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class GaEntity(

    @SerializedName("events")
    val events: List<String>?
)
