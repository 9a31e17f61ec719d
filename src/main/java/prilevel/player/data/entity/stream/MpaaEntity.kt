/*
 * Holds rating data from JSON: "global" and "text" strings plus an integer "key".
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class MpaaEntity(

    @SerializedName("global")
    val global: String?,

    @SerializedName("key")
    val key: Int?,

    @SerializedName("text")
    val text: String?
)
