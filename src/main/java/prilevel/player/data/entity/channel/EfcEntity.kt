/*
 * Gson-mapped holder for three untyped values under the keys code, efc and elife.
 */
package prilevel.player.data.entity.channel

import com.google.gson.annotations.SerializedName

data class EfcEntity(
    @SerializedName("code")
    val code: Any?,
    @SerializedName("efc")
    val efc: Any?,
    @SerializedName("elife")
    val elife: Any?
)
